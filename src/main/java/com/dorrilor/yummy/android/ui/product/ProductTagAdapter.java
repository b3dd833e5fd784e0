/*
 * Supplies tag images to an adapter view, each item being an image address string. addAll and
 * clear update the list and notify the view. getView reuses rows through a holder kept in the tag.
 * setConvertView loads the image and sizes it from a width computed once in the constructor.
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductTagAdapter extends BaseAdapter {

    static class ViewHolder {
        @InjectView(R.id.tag_sdv)
        SimpleDraweeView tagSdv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Context context;
    private LayoutInflater inflater;

    private ArrayList<String> tags = new ArrayList<>();

    /**
     * Pixel width of one tag image: the portrait screen width less 73dp, divided by four. For
     * example, 1080 px minus 219 px gives (1080 - 219) / 4 = 215.
     */
    private int width;

    public ProductTagAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.width = (AppInfo.screenWidthForPortrait
                - DeviceUtils.dp2px(context, 73)) / 4;
    }

    public void addAll(List<String> tags) {
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    public void clear() {
        this.tags.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public String getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_tag, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder holder, int position) {

        String item = getItem(position);

        // A null or empty entry still calls setImageURI, with an empty Uri, rather than leaving
        // the recycled row's earlier request in place.
        if (!TextUtils.isEmpty(item)) {
            holder.tagSdv.setImageURI(Uri.parse(item));
        } else {
            holder.tagSdv.setImageURI(Uri.parse(""));
        }

        // The cast requires the image's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.tagSdv.getLayoutParams();
        lp.width = width;
        // Height is width times 0.25806, truncated to an int; a width of 215 gives 55 pixels.
        lp.height = (int) (width * 0.25806);
        holder.tagSdv.setLayoutParams(lp);
    }
}
