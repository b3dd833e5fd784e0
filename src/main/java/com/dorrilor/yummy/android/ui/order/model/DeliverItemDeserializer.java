/*
 * Builds a DeliverItem from a JSON object's title and value members, each read through
 * DeserializerUtil.getStringValue; any other JSON element gives null.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class DeliverItemDeserializer implements JsonDeserializer<DeliverItem> {

    @Override
    public DeliverItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        DeliverItem item = null;
        // A JSON null or array member fails this check, so PreOrderItemDeserializer stores a null
        // deliver rather than failing.
        if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();
            String title = DeserializerUtil.getStringValue(jo, "title");
            String value = DeserializerUtil.getStringValue(jo, "value");

            item = new DeliverItem();
            item.setTitle(title);
            item.setValue(value);
        }
        return item;
    }
}
