/*
 * Shows the cart as groups, one row per group with its name, a nested list of the group's
 * products, a subtotal and a delivery charge. getView reuses rows through a ViewHolder in the row
 * tag. setConvertView gives each group row a new ShoppingCartProductAdapter over that group's
 * items. This adapter is itself the click listener for the nested adapters: each of its four
 * callbacks passes the product on to the outer OnClickProductListener, so a caller registers once
 * here to hear clicks from every group.
 */
package com.dorrilor.yummy.android.ui.shoppingcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductsItem;
import com.dorrilor.yummy.android.ui.view.InnerListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表
 */
public class ShoppingCartProductsAdapter extends BaseAdapter implements ShoppingCartProductAdapter.OnClickProductListener {
    private Context context;
    private LayoutInflater inflater;

    /**
     * One entry per group, and each entry's rows feed a nested product list.
     */
    private List<ShoppingCartProductsItem> products = new ArrayList<>();

    public ShoppingCartProductsAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends groups and refreshes; call clear first to replace them.
     */
    public void addAll(List<ShoppingCartProductsItem> data) {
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
     * Set by the caller; while it is null, forwarded clicks are dropped.
     */
    private OnClickProductListener onClickProductListener;

    public void setOnClickProductListener(OnClickProductListener listener) {
        this.onClickProductListener = listener;
    }

    /**
     * Reached from a nested product adapter; the null check matters because the caller may not
     * have set a listener yet.
     */
    @Override
    public void onClickDeleteProduct(ShoppingCartProductItem productItem) {
        if (this.onClickProductListener != null) {
            this.onClickProductListener.onClickDeleteProduct(productItem);
        }
    }

    @Override
    public void onClickDecreaseProduct(ShoppingCartProductItem productItem) {
        if (this.onClickProductListener != null) {
            this.onClickProductListener.onClickDecreaseProduct(productItem);
        }
    }

    @Override
    public void onClickIncreaseProduct(ShoppingCartProductItem productItem) {
        if (this.onClickProductListener != null) {
            this.onClickProductListener.onClickIncreaseProduct(productItem);
        }
    }

    @Override
    public void onClickProduct(ShoppingCartProductItem productItem) {
        if (this.onClickProductListener != null) {
            this.onClickProductListener.onClickProduct(productItem);
        }
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public ShoppingCartProductsItem getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Group rows carry no image, so unlike the product adapters no placeholder is set
            // here.
            convertView = inflater.inflate(R.layout.item_shopping_cart_products_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        ShoppingCartProductsItem productsItem = getItem(position);
        viewHolder.nameTv.setText(productsItem.getName());
        // A new inner adapter is built on every bind, even for a recycled row, so the nested list
        // shows only this group's rows.
        ShoppingCartProductAdapter adapter = new ShoppingCartProductAdapter(context);
        viewHolder.productsIlv.setAdapter(adapter);
        // Sends inner clicks back through this adapter's forwarding methods.
        adapter.setOnClickProductListener(this);
        adapter.clear();
        // getRows must return a non-null list, since addAll appends its contents.
        adapter.addAll(productsItem.getRows());
        viewHolder.totalMoneyTv.setText(productsItem.getSub_total_money());
        viewHolder.deliverMoneyTv.setText(productsItem.getDeliver_money());
    }

    static class ViewHolder {
        @InjectView(R.id.name_tv)
        TextView nameTv;

        @InjectView(R.id.products_ilv)
        InnerListView productsIlv;

        @InjectView(R.id.total_money_tv)
        TextView totalMoneyTv;

        @InjectView(R.id.deliver_money_tv)
        TextView deliverMoneyTv;

        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
