/*
 * Turns one cart row JSON object into a ShoppingCartProductItem. All eight fields are copied as
 * strings through DeserializerUtil, including count and the two prices, so no numeric parsing or
 * checking happens here. ShoppingCartProductsItemDeserializer calls this for each element of a
 * group's rows array.
 */
package com.dorrilor.yummy.android.ui.shoppingcart.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class ShoppingCartProductItemDeserializer implements JsonDeserializer<ShoppingCartProductItem> {
    @Override
    public ShoppingCartProductItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Null is returned for any non-object input. The calling loop relies on this and skips
        // null results instead of adding them.
        ShoppingCartProductItem shoppingCartProductItem = null;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();


            String count = DeserializerUtil.getStringValue(jsonObject, "count");

            String deliver_id = DeserializerUtil.getStringValue(jsonObject, "deliver_id");

            String expired_time = DeserializerUtil.getStringValue(jsonObject, "expired_time");

            String original_price = DeserializerUtil.getStringValue(jsonObject, "original_price");

            String present_price = DeserializerUtil.getStringValue(jsonObject, "present_price");

            String product_id = DeserializerUtil.getStringValue(jsonObject, "product_id");

            String product_image = DeserializerUtil.getStringValue(jsonObject, "product_image");

            String product_name = DeserializerUtil.getStringValue(jsonObject, "product_name");





            // The item is built only after every field has been read. Any exception thrown by
            // DeserializerUtil therefore leaves no half-filled object, and the caller's try block
            // drops the row.
            shoppingCartProductItem = new ShoppingCartProductItem();
            shoppingCartProductItem.setCount(count);
            shoppingCartProductItem.setDeliver_id(deliver_id);
            shoppingCartProductItem.setExpired_time(expired_time);
            shoppingCartProductItem.setOriginal_price(original_price);
            shoppingCartProductItem.setPresent_price(present_price);
            shoppingCartProductItem.setProduct_id(product_id);
            shoppingCartProductItem.setProduct_image(product_image);
            shoppingCartProductItem.setProduct_name(product_name);





        }
        return shoppingCartProductItem;
    }
}
