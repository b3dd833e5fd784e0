/*
 * Feeds a list of expired cart products into a list view, one row per item. Callers fill it with
 * addAll and empty it with clear, and both refresh the list. getView reuses rows through a
 * ViewHolder kept in the row tag and hands each row to setConvertView to bind. Clicks on a row's
 * add-again, delete and content areas go with that row's product to the single
 * OnClickProductListener, if one has been set.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效商品列表
 */
public class ShoppingCartExpiredProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Only addAll and clear change this list, and list view positions index straight into it.
     */
    private List<ShoppingCartProductItem> expiredProducts = new ArrayList<>();

    public ShoppingCartExpiredProductAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends after the current items, so call clear first to replace the list; data must not be
     * null.
     */
    public void addAll(List<ShoppingCartProductItem> data) {
        expiredProducts.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        expiredProducts.clear();
        notifyDataSetChanged();
    }

    /**
     * 监听商品
     */
    public interface OnClickProductListener {
        void onClickDeleteProduct(ShoppingCartProductItem expiredProductItem);

        void onClickAddAgainProduct(ShoppingCartProductItem expiredProductItem);

        void onClickProduct(ShoppingCartProductItem expiredProductItem);
    }

    /**
     * Null until setOnClickProductListener is called, and until then the click handlers do
     * nothing.
     */
    private OnClickProductListener onClickProductListener;

    public void setOnClickProductListener(OnClickProductListener listener) {
        this.onClickProductListener = listener;
    }

    @Override
    public int getCount() {
        return expiredProducts.size();
    }

    @Override
    public ShoppingCartProductItem getItem(int position) {
        return expiredProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a freshly inflated row gets a holder and a placeholder image; a recycled row brings
        // both along in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_cart_expired_product_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            viewHolder.productSdv.getHierarchy().setPlaceholderImage(Methods.getDefaultImage());
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        final ShoppingCartProductItem product = getItem(position);
        // An empty URI is still set so that a recycled row does not keep the previous product's
        // picture.
        if (!TextUtils.isEmpty(product.getProduct_image())) {
            viewHolder.productSdv.setImageURI(Uri.parse(product.getProduct_image()));
        } else {
            viewHolder.productSdv.setImageURI(Uri.parse(""));
        }
        viewHolder.productNameTv.setText(product.getProduct_name());
        viewHolder.productPriceTv.setText(product.getPresent_price());
        // Hides the divider under the last row only: with 3 items, position 2 equals 3 - 1 and
        // gets GONE, while positions 0 and 1 stay VISIBLE.
        viewHolder.dividerV.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);

        // New listeners are set on each bind so that they capture this position's product and
        // replace those of the row's previous item.
        viewHolder.addAgainTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickAddAgainProduct(product);
                }
            }
        });
        viewHolder.deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickDeleteProduct(product);
                }
            }
        });
        viewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickProduct(product);
                }
            }
        });
    }

    /**
     * Holds a row's widgets so getView can find them without searching the layout again;
     * ButterKnife.inject fills the fields.
     */
    static class ViewHolder {
        @InjectView(R.id.product_sdv)
        SimpleDraweeView productSdv;//图片

        @InjectView(R.id.product_name_tv)
        TextView productNameTv;//名称

        @InjectView(R.id.add_again_tv)
        TextView addAgainTv;//重新加入购物车

        @InjectView(R.id.product_price_tv)
        TextView productPriceTv;//价格

        @InjectView(R.id.delete_iv)
        ImageView deleteIv;//删除

        @InjectView(R.id.divider_v)
        View dividerV;//分割符

        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
