/*
 * Groups cart rows under a name with the group's money fields. ShoppingCartFragment reads the
 * cart's expired group, using name as the section title and rows as the list, and shows the group
 * only when rows is non-empty.
 */
package com.dorrilor.yummy.android.ui.shoppingcart.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * One group of cart rows with the group's money fields.
 */
public class ShoppingCartProductsItem extends BaseItem {
    private String attribute_id;
    private String name;
    private String desc;
    /**
     * The money fields are held as text, so any arithmetic on them needs parsing first.
     */
    private String postage;
    private String deliver_money;
    private String sub_total_money;
    /**
     * rows stays null until set, so readers must check for null as well as for an empty list.
     */
    private ArrayList<ShoppingCartProductItem> rows;

    public String getAttribute_id() {
        return attribute_id;
    }

    public void setAttribute_id(String attribute_id) {
        this.attribute_id = attribute_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getDeliver_money() {
        return deliver_money;
    }

    public void setDeliver_money(String deliver_money) {
        this.deliver_money = deliver_money;
    }

    public String getSub_total_money() {
        return sub_total_money;
    }

    public void setSub_total_money(String sub_total_money) {
        this.sub_total_money = sub_total_money;
    }

    public ArrayList<ShoppingCartProductItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<ShoppingCartProductItem> rows) {
        this.rows = rows;
    }
}
