/*
 * Holds one logistics step as two Strings, a location text and its creation time. The time is not
 * parsed here, so sorting or formatting it is up to the reader.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One logistics step.
 */
public class LogItem extends BaseItem {
    private String location;
    private String create_time;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
