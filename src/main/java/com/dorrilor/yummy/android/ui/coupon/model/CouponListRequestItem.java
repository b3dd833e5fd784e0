package com.dorrilor.yummy.android.ui.coupon.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * Wraps a coupon list response; rows stays null until set, so callers must check before passing it
 * to addAll.
 */
public class CouponListRequestItem extends BaseItem {
    private ArrayList<CouponListItem> rows;
    /**
     * Set in a pre-order's preferential entry: the default coupon's id and the text its row shows.
     */
    private String voucher_id;
    private String value;

    public ArrayList<CouponListItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CouponListItem> rows) {
        this.rows = rows;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
