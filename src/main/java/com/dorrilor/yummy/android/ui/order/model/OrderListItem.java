/*
 * Holds one row of an order list: id, discount, status with its description and time, the row's
 * products and its action button. toOrderDetailItem lifts the overlapping fields into an
 * OrderDetailItem.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class OrderListItem extends BaseItem {
    private String order_id;
    private String discount_money;
    private String status;
    /**
     * status_desc and status_time have no counterpart in OrderDetailItem, so toOrderDetailItem
     * does not carry them over.
     */
    private String status_desc;
    private String status_time;

    private ArrayList<OrderListProductsItem> products;
    private String action_btn_type;
    private String action_btn_title;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getDiscount_money() {
        return discount_money;
    }

    public void setDiscount_money(String discount_money) {
        this.discount_money = discount_money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_desc() {
        return status_desc;
    }

    public void setStatus_desc(String status_desc) {
        this.status_desc = status_desc;
    }

    public String getStatus_time() {
        return status_time;
    }

    public void setStatus_time(String status_time) {
        this.status_time = status_time;
    }

    public ArrayList<OrderListProductsItem> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<OrderListProductsItem> products) {
        this.products = products;
    }

    public String getAction_btn_type() {
        return action_btn_type;
    }

    public void setAction_btn_type(String action_btn_type) {
        this.action_btn_type = action_btn_type;
    }

    public String getAction_btn_title() {
        return action_btn_title;
    }

    public void setAction_btn_title(String action_btn_title) {
        this.action_btn_title = action_btn_title;
    }

    /**
     * Copies six fields: order_id, discount_money, status, products and both action-button fields.
     * Everything else on the result keeps its default, which is null for strings and lists and 0
     * for the two int flags.
     */
    public OrderDetailItem toOrderDetailItem() {
        OrderDetailItem item = new OrderDetailItem();
        item.setOrder_id(order_id);
        item.setDiscount_money(discount_money);
        item.setStatus(status);
        // Passes the same list object, not a copy, so both items share products and a change made
        // through either is seen by the other.
        item.setProducts(products);
        item.setAction_btn_type(action_btn_type);
        item.setAction_btn_title(action_btn_title);
        return item;
    }
}
