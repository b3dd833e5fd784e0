/*
 * Holds the priced summary of an order before it is placed: the cart products plus the deliver,
 * products, save and total amounts, all kept as strings. OrderInfoItemDeserializer fills it, and
 * PreOrderItem carries it as order_info.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class OrderInfoItem extends BaseItem {

    private String deliver_money;

    /**
     * When built by OrderInfoItemDeserializer this list is never null, only empty, because it is
     * created before the products member is checked.
     */
    private ArrayList<ShoppingCartProductItem> products;

    private String products_money;
    private String save_money;
    private String total_money;

    public String getDeliver_money() {
        return deliver_money;
    }

    public void setDeliver_money(String deliver_money) {
        this.deliver_money = deliver_money;
    }

    public ArrayList<ShoppingCartProductItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ShoppingCartProductItem> products) {
        this.products = products;
    }

    public String getProducts_money() {
        return products_money;
    }

    public void setProducts_money(String products_money) {
        this.products_money = products_money;
    }

    public String getSave_money() {
        return save_money;
    }

    public void setSave_money(String save_money) {
        this.save_money = save_money;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }
}
