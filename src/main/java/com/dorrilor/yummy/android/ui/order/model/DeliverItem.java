package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The delivery row of the checkout: a label and its value.
 */
public class DeliverItem extends BaseItem {
    /**
     * Both values are kept as plain text; nothing here parses or checks them.
     */
    private String title;
    private String value;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
