/*
 * Four String fields with plain accessors for the user's bound card. None is parsed or validated,
 * so each may be null.
 */
package com.dorrilor.yummy.android.ui.cash.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The bound withdrawal card; bank_card is the number as the server shows it.
 */
public class BankCard extends BaseItem {
    /**
     * Kept as a String, so an id is compared with equals and is not changed by numeric parsing.
     */
    private String bank_info_id;
    private String bank_name;
    private String bank_card;
    /**
     * Free text with no format rule in this class.
     */
    private String tip;

    public String getBank_info_id() {
        return bank_info_id;
    }

    public void setBank_info_id(String bank_info_id) {
        this.bank_info_id = bank_info_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_card() {
        return bank_card;
    }

    public void setBank_card(String bank_card) {
        this.bank_card = bank_card;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
