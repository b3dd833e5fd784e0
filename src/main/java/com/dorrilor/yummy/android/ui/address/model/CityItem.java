/*
 * Holds one city entry in the region data: its name and the CountyItem list beneath it, set and
 * read only through plain accessors.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * 市列表
 */
public class CityItem extends  BaseItem{

    private String city_name;
    /**
     * Stays null until setCounty is called, because no empty list is created here.
     */
    private ArrayList<CountyItem> county;


    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public ArrayList<CountyItem> getCounty() {
        return county;
    }

    public void setCounty(ArrayList<CountyItem> county) {
        this.county = county;
    }

}
