/*
 * Builds a CollectionListItem from one JSON object by reading eight named keys through
 * DeserializerUtil and copying each value onto a new item with its setter. Any element that is not
 * a JSON object, including JSON null or an array, produces null, not an exception.
 */
package com.dorrilor.yummy.android.ui.collection.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class CollectionListItemDeserializer implements JsonDeserializer<CollectionListItem> {
    @Override
    public CollectionListItem deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {

        // Stays null unless the object branch runs, so callers must expect null for non-object
        // input.
        CollectionListItem item = null;
        if(json.isJsonObject()) {
            JsonObject obj = json.getAsJsonObject();

            // The key strings must match the server's field names exactly; how an absent key is
            // handled is left to DeserializerUtil.
            int btn_flag = DeserializerUtil.getInt(obj,"btn_flag");
            String btn_text = DeserializerUtil.getStringValue(obj,"btn_text");
            String goods_shelf_status_text = DeserializerUtil.getStringValue(obj,"goods_shelf_status_text");
            double present_price = DeserializerUtil.getDouble(obj,"present_price");
            String product_id = DeserializerUtil.getStringValue(obj,"product_id");
            String product_image = DeserializerUtil.getStringValue(obj,"product_image");
            String product_name = DeserializerUtil.getStringValue(obj,"product_name");
            String type = DeserializerUtil.getStringValue(obj,"type");
            item = new CollectionListItem();
            item.setBtn_flag(btn_flag);
            item.setBtn_text(btn_text);
            item.setGoods_shelf_status_text(goods_shelf_status_text);
            item.setPresent_price(present_price);
            item.setProduct_id(product_id);
            item.setProduct_image(product_image);
            item.setProduct_name(product_name);
            item.setType(type);
        }
        return item;
    }
}
