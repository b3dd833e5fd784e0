/*
 * Holds the address list response: the rows built by AddressListRequestItemDeserializer and the
 * isshow_id_card flag, kept as a string.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * 邮寄地址列表
 */
public class AddressListRequestItem extends BaseItem {

    private String isshow_id_card;
    /**
     * When AddressListRequestItemDeserializer builds this item, the list is empty rather than null
     * if rows was missing.
     */
    private ArrayList<AddressItem> rows;

    public AddressListRequestItem() {
    }

    public String getIsshow_id_card() {
        return isshow_id_card;
    }

    public void setIsshow_id_card(String isshow_id_card) {
        this.isshow_id_card = isshow_id_card;
    }

    public ArrayList<AddressItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<AddressItem> rows) {
        this.rows = rows;
    }

}
