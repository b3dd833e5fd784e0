/*
 * Carries the order id returned when an order is created, plus its payment signature in one of two
 * forms.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class CreateOrderItem extends BaseItem {

    private String order_id;
    private String paysign;

    /**
     * Set by CreateOrderItemDeserializer only when paysign arrives as a JSON object, and paysign
     * then holds an empty string.
     */
    private PaySignItem paySignWx;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getPaysign() {
        return paysign;
    }

    public void setPaysign(String paysign) {
        this.paysign = paysign;
    }

    public PaySignItem getPaySignWx() {
        return paySignWx;
    }

    public void setPaySignWx(PaySignItem paySignWx) {
        this.paySignWx = paySignWx;
    }
}
