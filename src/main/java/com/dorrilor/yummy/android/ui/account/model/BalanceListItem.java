/*
 * One change to the balance: its type, the amount changed, the balance and the update time, each
 * stored as a string with its own getter and setter.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One balance change; every value is kept as the server's text.
 */
public class BalanceListItem extends BaseItem {
    /**
     * The type is stored as sent; no value is checked or mapped here.
     */
    private String change_type;
    private String change_money;
    private String balance;
    /**
     * The time stays text and is never parsed, so any ordering of the rows comes from the server.
     */
    private String update_time;

    public String getChange_type() {
        return change_type;
    }

    public void setChange_type(String change_type) {
        this.change_type = change_type;
    }

    public String getChange_money() {
        return change_money;
    }

    public void setChange_money(String change_money) {
        this.change_money = change_money;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
