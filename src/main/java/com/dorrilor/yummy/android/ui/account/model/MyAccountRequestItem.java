/*
 * Holds the cash account summary: a title, the recharge balance, banner and logo strings, and a
 * list of pay way names, each set and read through plain accessors.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * The cash account summary; pay_type lists the recharge ways the server offers.
 */
public class MyAccountRequestItem extends BaseItem {
    private String title;
    /**
     * The balance is text; nothing here parses it.
     */
    private String recharge_balance;
    /**
     * Banner and logo stay strings; nothing here loads or checks them.
     */
    private String banner;
    private String logo;
    /**
     * getPay_type returns the stored list itself, so a caller's edits change this object.
     */
    private ArrayList<String> pay_type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRecharge_balance() {
        return recharge_balance;
    }

    public void setRecharge_balance(String recharge_balance) {
        this.recharge_balance = recharge_balance;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public ArrayList<String> getPay_type() {
        return pay_type;
    }

    public void setPay_type(ArrayList<String> pay_type) {
        this.pay_type = pay_type;
    }
}
