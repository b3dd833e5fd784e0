/*
 * Carries the account detail reply: two label/value totals, plus a nested Data with one page of
 * MyAccountDetailDataDay rows and the page count. Readers reach the days through
 * getData().getRows() and the count through getData().getTotal_page(). Every level is a plain
 * BaseItem with getters and setters.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * The account detail response: the totals and, under data, one page of days.
 */
public class MyAccountDetailRequestItem extends BaseItem {
    /**
     * Both totals are TitleValueItem pairs, so each arrives with its own label and its own value
     * text.
     */
    private TitleValueItem total_profit;
    private TitleValueItem raise_money;
    /**
     * Data holds the paged part of the reply, separate from the totals above.
     */
    private Data data;

    public TitleValueItem getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(TitleValueItem total_profit) {
        this.total_profit = total_profit;
    }

    public TitleValueItem getRaise_money() {
        return raise_money;
    }

    public void setRaise_money(TitleValueItem raise_money) {
        this.raise_money = raise_money;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The page of days; total_page is a numeric string.
     */
    public static class Data extends BaseItem {
        private ArrayList<MyAccountDetailDataDay> rows;
        /**
         * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, so a
         * reader that converts this value must handle that case.
         */
        private String total_page;

        public ArrayList<MyAccountDetailDataDay> getRows() {
            return rows;
        }

        public void setRows(ArrayList<MyAccountDetailDataDay> rows) {
            this.rows = rows;
        }

        public String getTotal_page() {
            return total_page;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }
    }
}
