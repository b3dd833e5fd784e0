/*
 * Holds one day of the cash account as a list of entries plus that day's total, in numeric and
 * text form, filled through the setters.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * The entries of one day of the cash account, with that day's total.
 */
public class AccountEveryDay extends BaseItem {
    /**
     * getRows returns the stored list itself rather than a copy, so a caller that edits it changes
     * this object.
     */
    private ArrayList<AccountEveryDayItem> rows;
    /**
     * Both totals are kept as strings; nothing here parses or adds them.
     */
    private String total_money;
    private String total_money_txt;

    public ArrayList<AccountEveryDayItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<AccountEveryDayItem> rows) {
        this.rows = rows;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getTotal_money_txt() {
        return total_money_txt;
    }

    public void setTotal_money_txt(String total_money_txt) {
        this.total_money_txt = total_money_txt;
    }
}
