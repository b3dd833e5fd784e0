/*
 * Serializable data holder with three String fields and a BankCard, each set and read through a
 * plain getter and setter with no checks; Java serialization of a filled instance also needs the
 * BankCard it holds to be serializable.
 */
package com.dorrilor.yummy.android.ui.cash.model;

import java.io.Serializable;

public class WithdrawCardInfo implements Serializable {

    private String title;
    private String exceed_tip;
    /**
     * The raise amount is kept as a String, so any parsing or arithmetic on it is left to the
     * caller.
     */
    private String raise_money;
    private BankCard bank;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getExceed_tip() {
        return exceed_tip;
    }

    public void setExceed_tip(String exceed_tip) {
        this.exceed_tip = exceed_tip;
    }

    public String getRaise_money() {
        return raise_money;
    }

    public void setRaise_money(String raise_money) {
        this.raise_money = raise_money;
    }

    public BankCard getBank() {
        return bank;
    }

    public void setBank(BankCard bank) {
        this.bank = bank;
    }
}
