package com.dorrilor.yummy.android.ui.coupon.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * Wraps a coupon list response; rows stays null until set, so callers must check before passing it
 * to addAll.
 */
public class CouponListRequestItem extends BaseItem {
    private ArrayList<CouponListItem> rows;

    public ArrayList<CouponListItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<CouponListItem> rows) {
        this.rows = rows;
    }
}
