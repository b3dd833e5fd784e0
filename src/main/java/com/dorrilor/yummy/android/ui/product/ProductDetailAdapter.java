/*
 * Feeds product detail entries to a list view, one row per entry with an optional title,
 * description and picture. Callers append or drop entries through addAll and clear, and each call
 * notifies the view so it redraws. getView reuses recycled rows through a ViewHolder kept in the
 * row's tag, and setConvertView fills it from the item at that position. Every picture is as tall
 * as half of a width computed once in the constructor.
 */
package com.dorrilor.yummy.android.ui.product;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductDetailItem;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends BaseAdapter{

    /**
     * Caches the row's child views so a recycled row needs no new lookups; ButterKnife.inject
     * fills the fields from the row view.
     */
    static class ViewHolder {
        @InjectView(R.id.divider_v)
        View dividerV;
        @InjectView(R.id.content_title_tv)
        TextView contentTitleTv;
        @InjectView(R.id.content_desc_tv)
        TextView contentDescTv;
        @InjectView(R.id.content_sdv)
        SimpleDraweeView contentSdv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Context context;
    private LayoutInflater inflater;

    private List<ProductDetailItem> details = new ArrayList<>();

    /**
     * Content width in pixels: the portrait screen width minus 16dp. For example, if 16dp were 48
     * px on a 1080 px screen, width is 1032 and each picture is 516 tall.
     */
    private int width;

    public ProductDetailAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.width = AppInfo.screenWidthForPortrait
                - DeviceUtils.dp2px(context, 16);
    }

    public void addAll(List<ProductDetailItem> details) {
        this.details.addAll(details);
        notifyDataSetChanged();
    }

    public void clear() {
        this.details.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public ProductDetailItem getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a different entry after clear or a reorder.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // No row to reuse: inflate one without attaching it, since the list attaches it itself.
        // The random placeholder is chosen once per new row and kept on every reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_detail_list, parent, false);
            holder = new ViewHolder(convertView);

            GenericDraweeHierarchy hierarchy = holder.contentSdv.getHierarchy();
            hierarchy.setPlaceholderImage(Methods.getRandomDefaultBigImage());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder holder, int position) {

        ProductDetailItem item = getItem(position);

        // Each optional part shows only when its text is non-empty and is hidden with GONE
        // otherwise. The explicit VISIBLE matters because a recycled row may have been hidden for
        // an earlier item.
        if (!TextUtils.isEmpty(item.getContent_title())) {
            holder.contentTitleTv.setText(item.getContent_title());
            holder.contentTitleTv.setVisibility(View.VISIBLE);
        } else {
            holder.contentTitleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContent_desc())) {
            holder.contentDescTv.setText(item.getContent_desc());
            holder.contentDescTv.setVisibility(View.VISIBLE);
        } else {
            holder.contentDescTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getContent_pic())) {
            holder.contentSdv.setImageURI(Uri.parse(item.getContent_pic()));
            holder.contentSdv.setVisibility(View.VISIBLE);
        } else {
            holder.contentSdv.setVisibility(View.GONE);
        }

        // Only the first row shows the divider.
        holder.dividerV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        // The cast requires the picture's parent in the row layout to be a LinearLayout. The
        // height is reset on every bind, even when the picture is hidden.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.contentSdv.getLayoutParams();
        lp.height = width / 2;
        holder.contentSdv.setLayoutParams(lp);

    }
}
