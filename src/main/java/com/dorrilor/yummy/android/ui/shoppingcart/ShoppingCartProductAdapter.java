/*
 * Feeds the products of one cart group into a list view, one row per item, showing picture, name,
 * current price, struck-through original price, quantity and plus and minus buttons. addAll and
 * clear change the list and refresh it. getView reuses rows through a ViewHolder in the row tag
 * and binds them in setConvertView. Clicks on a row's decrease, increase, delete and content areas
 * go with that row's product to the single OnClickProductListener, if one is set. The decrease
 * button is disabled while the quantity is 1 or less.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.content.Context;
import android.graphics.Paint;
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
 * 商品列表
 */
public class ShoppingCartProductAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    /**
     * List view positions index straight into this list.
     */
    private List<ShoppingCartProductItem> products = new ArrayList<>();

    public ShoppingCartProductAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends, so call clear first to replace the contents; the list is refreshed either way.
     */
    public void addAll(List<ShoppingCartProductItem> data) {
        products.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }

    /**
     * 监听商品
     */
    public interface OnClickProductListener {
        void onClickDeleteProduct(ShoppingCartProductItem productItem);

        void onClickDecreaseProduct(ShoppingCartProductItem productItem);

        void onClickIncreaseProduct(ShoppingCartProductItem productItem);

        void onClickProduct(ShoppingCartProductItem productItem);
    }

    /**
     * Null until it is set, and clicks are ignored until then.
     */
    private OnClickProductListener onClickProductListener;

    public void setOnClickProductListener(OnClickProductListener listener) {
        this.onClickProductListener = listener;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public ShoppingCartProductItem getItem(int position) {
        // Throws for a position outside 0 to getCount() - 1.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot, not a product.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The placeholder is set once, at inflation, and recycled rows keep it through the holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_shopping_cart_product_list, parent, false);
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
        // An empty URI is still set so that a recycled row drops the last product's picture.
        if (!TextUtils.isEmpty(product.getProduct_image())) {
            viewHolder.productSdv.setImageURI(Uri.parse(product.getProduct_image()));
        } else {
            viewHolder.productSdv.setImageURI(Uri.parse(""));
        }
        viewHolder.productNameTv.setText(product.getProduct_name());
        viewHolder.productPriceTv.setText(product.getPresent_price());
        viewHolder.productOriginPriceTv.setText(product.getOriginal_price());
        // Strike-through is added to the paint flags already set, such as anti-aliasing.
        viewHolder.productOriginPriceTv.getPaint().setFlags(viewHolder.productOriginPriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The quantity shown here is the same count that decides below whether decrease is
        // enabled.
        viewHolder.productNumTv.setText(product.getCount());
        // The divider is hidden only on the last row: with 4 items, position 3 gets GONE.
        viewHolder.dividerV.setVisibility(position == (getCount() - 1) ? View.GONE : View.VISIBLE);

        // Listeners are replaced on each bind so that they capture this row's current product.
        viewHolder.decreaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickDecreaseProduct(product);
                }
            }
        });
        viewHolder.increaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickProductListener != null) {
                    onClickProductListener.onClickIncreaseProduct(product);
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

        // Runs after the listeners are set. For example, count 1 disables decrease and count 2
        // enables it. A count that is not an integer is printed, and the button keeps the state it
        // had from the row's previous bind.
        try {
            //如果小于等于1，则不可点击
            int count = Integer.valueOf(product.getCount());
            viewHolder.decreaseTv.setEnabled(count > 1);
            viewHolder.decreaseTv.setClickable(count > 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches the row's widgets, found by ButterKnife.inject, so that rebinding needs no view
     * lookups.
     */
    static class ViewHolder {
        @InjectView(R.id.product_sdv)
        SimpleDraweeView productSdv;//图片

        @InjectView(R.id.product_name_tv)
        TextView productNameTv;//名称

        @InjectView(R.id.decrease_tv)
        ImageView decreaseTv;//减

        @InjectView(R.id.product_num_tv)
        TextView productNumTv;//数量

        @InjectView(R.id.increase_tv)
        ImageView increaseTv;//增

        @InjectView(R.id.product_price_tv)
        TextView productPriceTv;//商品现在的价格

        @InjectView(R.id.product_origin_price_tv)
        TextView productOriginPriceTv;//商品以前的价格

        @InjectView(R.id.product_price_ll)
        LinearLayout productPriceLl;//商品价格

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
