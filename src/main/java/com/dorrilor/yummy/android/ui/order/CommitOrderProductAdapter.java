/*
 * List adapter showing shopping-cart products on the commit-order screen, one row per
 * ShoppingCartProductItem with image, name, price, count and a divider. The adapter owns its item
 * list, and addAll, clear and setList change it and then notify the list so it redraws. getView
 * inflates a row only when no recycled view is passed, keeps a ViewHolder in the view's tag, and
 * setConvertView fills that holder from the item at the given position.
 */
package com.dorrilor.yummy.android.ui.order;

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
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class CommitOrderProductAdapter extends BaseAdapter {
    /**
     * Its fields are filled by ButterKnife.inject from the matching ids in the row layout.
     */
    static class ViewHolder {

        @InjectView(R.id.product_sdv)
        SimpleDraweeView productSdv;
        @InjectView(R.id.product_name_tv)
        TextView productNameTv;
        @InjectView(R.id.product_price_tv)
        TextView productPriceTv;
        @InjectView(R.id.product_count_tv)
        TextView productCountTv;
        @InjectView(R.id.product_price_ll)
        LinearLayout productPriceLl;


        @InjectView(R.id.divider_v)
        View dividerV;
        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * The reference is final, so the list object is never replaced, only its contents; getCount
     * and getItem always read the same list.
     */
    private final List<ShoppingCartProductItem> products;

    public CommitOrderProductAdapter(Context context) {
        products = new ArrayList<ShoppingCartProductItem>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    public void addAll(List<ShoppingCartProductItem> items) {
        products.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * The clear here does not notify; the one notification comes from addAll after the new items
     * are in.
     */
    public void setList(List<ShoppingCartProductItem> list){
        products.clear();
        addAll(list);
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public ShoppingCartProductItem getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself, so ids do not stay with an item when the list
        // changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_commit_order_product_list, parent, false);

            holder = new ViewHolder(convertView);

            // The placeholder is set once, when the row is inflated; recycled rows keep it, so
            // binding only has to swap the image URI.
            GenericDraweeHierarchy hierarchy = holder.productSdv.getHierarchy();
            hierarchy.setPlaceholderImage(Methods.getDefaultImage());

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);

        return convertView;
    }

    private void setConvertView(final ViewHolder holder, int position) {
        ShoppingCartProductItem item = getItem(position);
        // An empty image string still sets an empty Uri instead of skipping the call, so a
        // recycled row gets a new URI rather than keeping the previous product's image.
        if(!android.text.TextUtils.isEmpty(item.getProduct_image())){
            Uri uri = Uri.parse(item.getProduct_image());
            holder.productSdv.setImageURI(uri);
        }else{
            Uri uri = Uri.parse("");
            holder.productSdv.setImageURI(uri);
        }






        holder.productNameTv.setText(item.getProduct_name());
        holder.productPriceTv.setText(item.getPresent_price());
        // The count is prefixed with "x"; for example, a count of 3 shows "x3".
        holder.productCountTv.setText("x"+item.getCount());
        // Only the last row hides its divider; with 4 items, position 3 hides it and positions 0
        // to 2 show it. It is set on every bind because rows are reused.
        holder.dividerV.setVisibility(position==getCount()-1?View.GONE:View.VISIBLE);


    }


}
