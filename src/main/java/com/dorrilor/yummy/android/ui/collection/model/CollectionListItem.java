/*
 * Plain holder of one favourite product, with plain getters and setters that do no checks. Ids and
 * texts are Strings, the price is a double and the button state is an int.
 */
package com.dorrilor.yummy.android.ui.collection.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One favourite product, as built by CollectionListItemDeserializer.
 */
public class CollectionListItem extends BaseItem {
    private String product_id;
    private String product_name;
    private String product_image;
    /**
     * Unlike the String prices of the order models, this is a double, so format it for display.
     * For example, 12.5 prints as "12.5", not "12.50".
     */
    private double present_price;
    /**
     * An unset btn_flag reads as 0 and an unset present_price as 0.0, so a zero cannot tell a
     * missing value from a real zero.
     */
    private int btn_flag;
    private String btn_text;
    /**
     * These are display texts, and type is a free String; no values are checked here.
     */
    private String goods_shelf_status_text;
    private String type;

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

    public double getPresent_price() {
        return present_price;
    }

    public void setPresent_price(double present_price) {
        this.present_price = present_price;
    }

    public int getBtn_flag() {
        return btn_flag;
    }

    public void setBtn_flag(int btn_flag) {
        this.btn_flag = btn_flag;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public String getGoods_shelf_status_text() {
        return goods_shelf_status_text;
    }

    public void setGoods_shelf_status_text(String goods_shelf_status_text) {
        this.goods_shelf_status_text = goods_shelf_status_text;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
