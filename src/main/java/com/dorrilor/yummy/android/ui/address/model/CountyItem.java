/*
 * Stores only a county's name as a String, with a plain getter and setter and no other data.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * 区县
 */
public class CountyItem extends BaseItem {
    private String county_name;

    public String getCounty_name() {
        return county_name;
    }

    public void setCounty_name(String county_name) {
        this.county_name = county_name;
    }
}
