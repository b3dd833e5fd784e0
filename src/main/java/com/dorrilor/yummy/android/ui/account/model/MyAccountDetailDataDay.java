package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * One day of the account detail list; detail holds at least four label/value pairs
 * (MyAccountDetailAdapter reads the first four).
 */
public class MyAccountDetailDataDay extends BaseItem {
    /**
     * All three are null until set. Nothing in this class enforces the four-entry minimum on
     * detail.
     */
    private String create_date;
    private TitleValueItem total_money;
    private ArrayList<TitleValueItem> detail;

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public TitleValueItem getTotal_money() {
        return total_money;
    }

    public void setTotal_money(TitleValueItem total_money) {
        this.total_money = total_money;
    }

    public ArrayList<TitleValueItem> getDetail() {
        return detail;
    }

    public void setDetail(ArrayList<TitleValueItem> detail) {
        this.detail = detail;
    }
}
