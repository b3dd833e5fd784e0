/*
 * Builds a PreOrderItem from the pre-order JSON object by handing each part to its own reader.
 * Address, deliver and order_info go to their deserializer classes, which are constructed
 * directly. pay_type is read as a string array by DeserializerUtil, and preferential goes to the
 * Gson context as a typed list. A part whose key is absent stays null, and a non-object input
 * gives null.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.address.model.AddressItemDeserializer;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListRequestItem;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class PreOrderItemDeserializer implements JsonDeserializer<PreOrderItem> {

    private AddressItem address;
    private DeliverItem deliver;
    private OrderInfoItem order_info;
    private ArrayList<String> pay_type;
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

    @Override
    public PreOrderItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        PreOrderItem item = null;
        if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();

            // A sub-deserializer runs only when its key exists, so a missing key means null
            // without calling it. A JSON null that is present still reaches it, and
            // DeliverItemDeserializer and OrderInfoItemDeserializer return null for that.
            AddressItem address = jo.has("address") ? new AddressItemDeserializer().deserialize(jo.get("address"), typeOfT, context) : null;
            // Constructing the deserializers directly means they run even if the calling Gson has
            // no adapter registered for these types.
            DeliverItem deliver = jo.has("deliver") ? new DeliverItemDeserializer().deserialize(jo.get("deliver"), typeOfT, context) : null;
            // When order_info is a JSON object, the result always carries a non-null products
            // list, since OrderInfoItemDeserializer creates it up front.
            OrderInfoItem order_info = jo.has("order_info") ? new OrderInfoItemDeserializer().deserialize(jo.get("order_info"), typeOfT, context) : null;
            ArrayList<String> pay_type = DeserializerUtil.getStringArrayValue(jo, "pay_type");
            // A missing or non-array "preferential" gives null, which hides the coupon row.
            ArrayList<CouponListRequestItem> preferential = jo.has("preferential") && jo.get("preferential").isJsonArray()
                    ? context.deserialize(jo.get("preferential"), new TypeToken<ArrayList<CouponListRequestItem>>() {}.getType()) : null;

            // All parts are read before the item is created, so an exception raised while reading
            // any part propagates before a PreOrderItem exists, and no half-filled item is
            // returned.
            item = new PreOrderItem();
            item.setAddress(address);
            item.setDeliver(deliver);
            item.setOrder_info(order_info);
            item.setPreferential(preferential);
            item.setPay_type(pay_type);
        }
        return item;
    }
}
