/*
 * Turns a create-order JSON object into a CreateOrderItem and splits the paysign member by its
 * JSON shape. An object is mapped into a PaySignItem by a fresh Gson, and anything else is read as
 * a string. A non-object input yields null rather than an exception.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class CreateOrderItemDeserializer implements JsonDeserializer<CreateOrderItem> {
    @Override
    public CreateOrderItem deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CreateOrderItem item = null;
        if (jsonElement.isJsonObject()) {
            JsonObject jo = jsonElement.getAsJsonObject();
            // For {"paysign":{...}} this gives "" and the object goes to paySignWx below; for
            // {"paysign":"abc"} the string is read through DeserializerUtil and paySignWx stays
            // null.
            String paysign = jo.has("paysign") && jo.get("paysign").isJsonObject() ? "" : DeserializerUtil.getStringValue(jo, "paysign");
            String order_id = DeserializerUtil.getStringValue(jo, "order_id");

            PaySignItem paySignItem = null;
            try {
                if (jo.has("paysign") && jo.get("paysign").isJsonObject()) {
                    // A new Gson has no registered adapters, so any custom adapters on the Gson
                    // that called this deserializer do not apply to PaySignItem here.
                    Gson gson = new Gson();
                    paySignItem = gson.fromJson(jo.get("paysign").getAsJsonObject(), PaySignItem.class);
                }
            } catch (Exception e) {
                // an unparsable sign object leaves paySignWx unset
            }

            item = new CreateOrderItem();
            item.setOrder_id(order_id);
            item.setPaysign(paysign);
            item.setPaySignWx(paySignItem);
        }
        return item;
    }
}
