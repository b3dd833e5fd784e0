package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * A pay way of the checkout, built locally; type is "balance", "alipay" or "weixin".
 */
public class PayWayItem extends BaseItem {
    private String type;
    /**
     * Nothing in this class keeps the choice unique across a list of pay ways.
     */
    private boolean isSelected;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
