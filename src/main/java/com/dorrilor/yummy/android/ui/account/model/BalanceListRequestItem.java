/*
 * Carries the rows of a balance flow reply, one BalanceListItem per change.
 */
package com.dorrilor.yummy.android.ui.account.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

/**
 * Wraps the balance flow response.
 */
public class BalanceListRequestItem extends BaseItem {
    /**
     * Stored and returned by reference, with no copy in either direction.
     */
    private ArrayList<BalanceListItem> rows;

    public ArrayList<BalanceListItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<BalanceListItem> rows) {
        this.rows = rows;
    }
}
