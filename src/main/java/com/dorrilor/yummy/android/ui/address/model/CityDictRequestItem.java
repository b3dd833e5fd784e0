/*
 * Holds the province list for the three-level province, city and county picker under the data
 * field.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 *  省市区三级联动数据
 */
public class CityDictRequestItem extends BaseItem{

    ArrayList<ProvinceItem> data;

    public ArrayList<ProvinceItem> getData() {
        return data;
    }

    public void setData(ArrayList<ProvinceItem> data) {
        this.data = data;
    }
}
