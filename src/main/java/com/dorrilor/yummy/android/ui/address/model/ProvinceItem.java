/*
 * Holds a province name and the list of its cities, so a ProvinceItem is the top node of a
 * province-to-city tree.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * 省, with its cities.
 */
public class ProvinceItem extends BaseItem {
    private String province_name;
    /**
     * The setter keeps the list reference it is given without copying it. The field is null until
     * set, so check it before iterating.
     */
    private ArrayList<CityItem> city;

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public ArrayList<CityItem> getCity() {
        return city;
    }

    public void setCity(ArrayList<CityItem> city) {
        this.city = city;
    }
}
