/*
 * Carries one cart row as parsed from the cart response. ShoppingCartFragment reads product_id for
 * every request it sends about the row and count for quantity changes, and the row itself goes to
 * the list adapters.
 */
package com.dorrilor.yummy.android.ui.shoppingcart.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One cart row; every value, count and prices included, is kept as a String.
 */
public class ShoppingCartProductItem extends BaseItem {
    /**
     * product_id is the only value sent back to the server for delete, count update and add-again,
     * and the only one copied for the detail screen.
     */
    private String product_id;
    private String product_name;
    private String product_image;
    private String present_price;
    private String original_price;
    /**
     * count must parse as an int for ShoppingCartFragment.changeCount; with "" or null there, the
     * plus and minus buttons send nothing.
     */
    private String count;
    private String deliver_id;
    private String expired_time;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getPresent_price() {
        return present_price;
    }

    public void setPresent_price(String present_price) {
        this.present_price = present_price;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getDeliver_id() {
        return deliver_id;
    }

    public void setDeliver_id(String deliver_id) {
        this.deliver_id = deliver_id;
    }

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }
}
