/*
 * Serializable holder for a user's cash account figures: a user id, a recharge balance as text,
 * three TitleValueItem entries and an InviteSlogan, each reached through a plain getter and setter
 * with no checks or conversion.
 */
package com.dorrilor.yummy.android.ui.mine.model;

import com.dorrilor.yummy.android.ui.account.model.TitleValueItem;

import java.io.Serializable;

public class CashAccountInfo implements Serializable {
    private String user_id;
    /**
     * Held as a String, so this class does no numeric parsing or rounding; any formatting is left
     * to the code that reads it.
     */
    private String recharge_balance;
    private TitleValueItem latest_profit;
    private TitleValueItem balance;

    private TitleValueItem raise_money;

    /**
     * These fields are not transient, so Java serialization follows them; TitleValueItem and
     * InviteSlogan must also be Serializable for an instance to be written out whole.
     */
    private InviteSlogan invite_slogan;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getRecharge_balance() {
        return recharge_balance;
    }

    public void setRecharge_balance(String recharge_balance) {
        this.recharge_balance = recharge_balance;
    }

    public TitleValueItem getLatest_profit() {
        return latest_profit;
    }

    public void setLatest_profit(TitleValueItem latest_profit) {
        this.latest_profit = latest_profit;
    }

    public TitleValueItem getBalance() {
        return balance;
    }

    public void setBalance(TitleValueItem balance) {
        this.balance = balance;
    }

    public TitleValueItem getRaise_money() {
        return raise_money;
    }

    public void setRaise_money(TitleValueItem raise_money) {
        this.raise_money = raise_money;
    }

    public InviteSlogan getInvite_slogan() {
        return invite_slogan;
    }

    public void setInvite_slogan(InviteSlogan invite_slogan) {
        this.invite_slogan = invite_slogan;
    }

}
