/*
 * Holds one specification row as three String values behind plain getters and setters. Nothing is
 * parsed or checked here, and nothing beyond what BaseItem provides is added.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One specification row of a product.
 */
public class StandardItem extends BaseItem {
    private String stand_type;
    /**
     * stand_type_e is stored beside stand_type with no link between them. Neither setter reads or
     * derives the other value.
     */
    private String stand_type_e;
    private String stand_name;

    public String getStand_type() {
        return stand_type;
    }

    public void setStand_type(String stand_type) {
        this.stand_type = stand_type;
    }

    public String getStand_type_e() {
        return stand_type_e;
    }

    public void setStand_type_e(String stand_type_e) {
        this.stand_type_e = stand_type_e;
    }

    public String getStand_name() {
        return stand_name;
    }

    public void setStand_name(String stand_name) {
        this.stand_name = stand_name;
    }
}
