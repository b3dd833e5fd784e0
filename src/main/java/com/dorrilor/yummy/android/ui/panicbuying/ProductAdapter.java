/*
 * Turns a list of ProductItem into recycled product rows for a list view. The list changes only
 * through addAll and clear, and each notifies the list view; getView reuses rows through a tagged
 * ViewHolder, and setConvertView rebinds every view from the item, including a countdown or
 * sold-out state when the item has an activity. Taps on a row's content go to the single
 * registered OnClickRushListener.
 */
package com.dorrilor.yummy.android.ui.panicbuying;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.view.RushChronoscopeTextView;
import com.dorrilor.yummy.android.utils.DeviceUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductItem> rushs = new ArrayList<ProductItem>();
    private OnClickRushListener onClickRushListener;
    /**
     * Usable content width in pixels; each product image is made half this tall.
     */
    private int width;

    public ProductAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Portrait screen width minus 16dp, so on a 1080 px screen where 16dp is 48 px, width is
        // 1032 and images are 516 px tall.
        width = AppInfo.screenWidthForPortrait - DeviceUtils.dp2px(context, 16);
    }

    /**
     * Appends rather than replaces; the argument must not be null, and because of the notify call
     * this should run on the UI thread.
     */
    public void addAll(List<ProductItem> rushs) {
        this.rushs.addAll(rushs);
        notifyDataSetChanged();
    }

    public void clear() {
        rushs.clear();
        notifyDataSetChanged();
    }

    public void setOnClickRushListener(OnClickRushListener onClickRushListener) {
        this.onClickRushListener = onClickRushListener;
    }

    @Override
    public int getCount() {
        return rushs.size();
    }

    @Override
    public ProductItem getItem(int position) {
        return rushs.get(position);
    }

    /**
     * Ids are just positions, so they change whenever rows are cleared or shifted.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; its holder is stored as the
        // tag so later binds skip the id lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            GenericDraweeHierarchy hierarchy = viewHolder.productSdv.getHierarchy();
            // The random placeholder is picked once per inflated row, so a recycled row keeps the
            // one it got first.
            hierarchy.setPlaceholderImage(Methods.getRandomDefaultBigImage());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        final ProductItem product = getItem(position);
        // A missing or empty first image sets an empty URI, so a recycled row does not keep the
        // previous product's picture.
        if (product.getProduct_images() != null && product.getProduct_images().size() > 0
                && !TextUtils.isEmpty(product.getProduct_images().get(0)))
            viewHolder.productSdv.setImageURI(Uri.parse(product.getProduct_images().get(0)));
        else
            viewHolder.productSdv.setImageURI(Uri.parse(""));
        viewHolder.productNameTv.setText(product.getProduct_name());
        viewHolder.productDescTv.setText(product.getProduct_short_desc());
        viewHolder.productPriceTv.setText(product.getPresent_price());
        viewHolder.productOriginPriceTv.setText("￥" + product.getOriginal_price());
        // Strike-through is added to the paint flags already set, such as anti-aliasing.
        viewHolder.productOriginPriceTv.getPaint().setFlags(viewHolder.productOriginPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Only the first row shows the top divider; every other row shows the bottom one instead.
        viewHolder.topDividerV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        viewHolder.bottomDividerV.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // A fresh listener is set on each bind so the captured product matches the row's current
        // position.
        viewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickRushListener != null)
                    onClickRushListener.onClickRush(product);
            }
        });
        // The cast requires the image view's parent to be a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewHolder.productSdv.getLayoutParams();
        layoutParams.height = width / 2;
        viewHolder.productSdv.setLayoutParams(layoutParams);
        // Both branches set the visibility of the countdown, remainder and sold-out views, since a
        // recycled row may still show another product's state.
        if (product.getActivity() != null) {
            // Comparing from the literal treats a null is_sellout as not sold out; a sold-out item
            // stops its timer and shows the fixed sold-out text instead of a countdown.
            if ("1".equals(product.getActivity().getIs_sellout())) {
                viewHolder.countDownCtv.stop();
                viewHolder.countDownCtv.setText("商品已抢光");
                viewHolder.countDownCtv.setBackgroundResource(R.drawable.bg_rush_chronoscope_right_disable);
                viewHolder.countDownCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                viewHolder.selloutSdv.setVisibility(View.VISIBLE);
            } else {
                // The countdown gets the server's start and expire offsets plus the local time
                // stamped when the page arrived, and only then starts running.
                viewHolder.countDownCtv.setStartTimeDiff(product.getActivity().getStart_time_diff());
                viewHolder.countDownCtv.setEndTimeDiff(product.getActivity().getExpire_time_diff());
                viewHolder.countDownCtv.setLocalTime(product.getClientLocalTime());
                viewHolder.countDownCtv.start();
                viewHolder.selloutSdv.setVisibility(View.GONE);
            }
            viewHolder.countDownCtv.setVisibility(View.VISIBLE);
            viewHolder.remainderTv.setText(product.getActivity().getRemainder());
            viewHolder.remainderTv.setVisibility(View.VISIBLE);
            viewHolder.remainderHintTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.countDownCtv.setVisibility(View.GONE);
            viewHolder.remainderTv.setText("");
            // INVISIBLE keeps the remainder views' space in the row, while the countdown above is
            // GONE and frees its space.
            viewHolder.remainderTv.setVisibility(View.INVISIBLE);
            viewHolder.remainderHintTv.setVisibility(View.INVISIBLE);
            viewHolder.selloutSdv.setVisibility(View.GONE);
        }
    }

    public interface OnClickRushListener {
        void onClickRush(ProductItem rush);
    }

    /**
     * The fields are filled by ButterKnife.inject in the constructor, one per annotated id in the
     * inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.top_divider_v)
        View topDividerV;
        @InjectView(R.id.bottom_divider_v)
        View bottomDividerV;
        @InjectView(R.id.product_sdv)
        SimpleDraweeView productSdv;
        @InjectView(R.id.sellout_sdv)
        SimpleDraweeView selloutSdv;
        @InjectView(R.id.count_down_ctv)
        RushChronoscopeTextView countDownCtv;
        @InjectView(R.id.product_name_tv)
        TextView productNameTv;
        @InjectView(R.id.product_desc_tv)
        TextView productDescTv;
        @InjectView(R.id.remainder_hint_tv)
        TextView remainderHintTv;
        @InjectView(R.id.remainder_tv)
        TextView remainderTv;
        @InjectView(R.id.product_origin_price_tv)
        TextView productOriginPriceTv;
        @InjectView(R.id.product_price_tv)
        TextView productPriceTv;
        @InjectView(R.id.product_price_hint_tv)
        TextView productPriceHintTv;
        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        ViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }
}
