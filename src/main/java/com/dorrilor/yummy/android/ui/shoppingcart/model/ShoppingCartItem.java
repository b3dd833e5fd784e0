/*
 * Data holder for a shopping cart response: string money amounts, a list of product groups, one
 * separate group for expired products, and a long remaining-time value.
 * ShoppingCartItemDeserializer fills it through the setters. Each getter returns the stored
 * reference itself, so changes to the returned list show up in this object.
 */
package com.dorrilor.yummy.android.ui.shoppingcart.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class ShoppingCartItem extends BaseItem {
    private String deliver_money;
    /**
     * A single group rather than a list. It stays null when the response has no expired_products
     * key.
     */
    private ShoppingCartProductsItem expired_products;
    /**
     * When built by ShoppingCartItemDeserializer this is never null: an absent or non-array
     * products value gives an empty list.
     */
    private ArrayList<ShoppingCartProductsItem> products;
    private String products_money;
    private long rest_time;
    private String save_money;
    private String total_money;

    public String getDeliver_money() {
        return deliver_money;
    }

    public void setDeliver_money(String deliver_money) {
        this.deliver_money = deliver_money;
    }

    public ShoppingCartProductsItem getExpired_products() {
        return expired_products;
    }

    public void setExpired_products(ShoppingCartProductsItem expired_products) {
        this.expired_products = expired_products;
    }

    public ArrayList<ShoppingCartProductsItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ShoppingCartProductsItem> products) {
        this.products = products;
    }

    public String getProducts_money() {
        return products_money;
    }

    public void setProducts_money(String products_money) {
        this.products_money = products_money;
    }

    public long getRest_time() {
        return rest_time;
    }

    public void setRest_time(long rest_time) {
        this.rest_time = rest_time;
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
