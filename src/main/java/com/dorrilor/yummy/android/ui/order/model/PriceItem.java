/*
 * Holds one price row as two Strings, a title and a price kept as text. Nothing is summed or
 * parsed here.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One price row of an order detail.
 */
public class PriceItem extends BaseItem {
    private String title;
    private String price;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
