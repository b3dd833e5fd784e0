/*
 * Bundles a pre-order response into one Serializable object: address, delivery, priced summary,
 * pay types and coupon entries. PreOrderItemDeserializer builds it, and any part that the response
 * lacks stays null.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListRequestItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance succeeds only if the runtime type of every non-null field is
 * itself serializable; ArrayList is, and its elements and the item classes must be as well.
 */
public class PreOrderItem implements Serializable {
    private AddressItem address;
    private DeliverItem deliver;
    private OrderInfoItem order_info;
    /**
     * List of strings as read by DeserializerUtil.getStringArrayValue.
     */
    private ArrayList<String> pay_type;
    /**
     * Filled by Gson's deserialization context from a JSON array, with each element mapped as a
     * CouponListRequestItem.
     */
    private ArrayList<CouponListRequestItem> preferential;

    public AddressItem getAddress() {
        return address;
    }

    public void setAddress(AddressItem address) {
        this.address = address;
    }

    public DeliverItem getDeliver() {
        return deliver;
    }

    public void setDeliver(DeliverItem deliver) {
        this.deliver = deliver;
    }

    public OrderInfoItem getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OrderInfoItem order_info) {
        this.order_info = order_info;
    }

    public ArrayList<String> getPay_type() {
        return pay_type;
    }

    public void setPay_type(ArrayList<String> pay_type) {
        this.pay_type = pay_type;
    }

    public ArrayList<CouponListRequestItem> getPreferential() {
        return preferential;
    }

    public void setPreferential(ArrayList<CouponListRequestItem> preferential) {
        this.preferential = preferential;
    }
}
