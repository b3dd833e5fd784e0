/*
 * Three String fields with plain accessors describing a bank. No lookup happens here; the object
 * only stores what it is given.
 */
package com.dorrilor.yummy.android.ui.cash.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * The bank a card number belongs to, as looked up by the server.
 */
public class BankInfo extends BaseItem {
    private String bank_name;
    /**
     * The code is text, not a number, so compare codes with equals and keep any leading zeros.
     */
    private String bank_code;
    private String bank_card_type_name;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getBank_card_type_name() {
        return bank_card_type_name;
    }

    public void setBank_card_type_name(String bank_card_type_name) {
        this.bank_card_type_name = bank_card_type_name;
    }
}
