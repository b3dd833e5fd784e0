package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * A label and its value, both shown as the server sends them.
 */
public class TitleValueItem extends BaseItem {
    /**
     * Both are strings, so a numeric value keeps the server's format. For example, "12.50" stays
     * "12.50".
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
