/*
 * Turns a cart JSON object into a ShoppingCartItem. Scalar fields are read through
 * DeserializerUtil. Each products element, and the expired_products value, is handed to a fresh
 * ShoppingCartProductsItemDeserializer, which in turn parses each group's rows. The shown nested
 * deserializers never read typeOfT or context, so passing the outer ones along is harmless.
 */
package com.dorrilor.yummy.android.ui.shoppingcart.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShoppingCartItemDeserializer implements JsonDeserializer<ShoppingCartItem> {
    @Override
    public ShoppingCartItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Stays null, and is returned as null, when the input is not a JSON object (for example an
        // array or a primitive).
        ShoppingCartItem shoppingCartItem = null;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();


            String deliver_money = DeserializerUtil.getStringValue(jsonObject, "deliver_money");

            ShoppingCartProductsItem expired_products = null;
            // Only the presence of the key is checked. A present value that is not an object makes
            // the nested deserializer return null, so expired_products stays null.
            if(jsonObject.has("expired_products"))
            {
                ShoppingCartProductsItemDeserializer shoppingCartProductsItemDeserializer = new ShoppingCartProductsItemDeserializer();
                expired_products = shoppingCartProductsItemDeserializer.deserialize(jsonObject.get("expired_products"), typeOfT, context);
            }
            ArrayList<ShoppingCartProductsItem> products = new ArrayList<ShoppingCartProductsItem>();
            // The instanceof check keeps a non-array value, such as a string or null, from
            // reaching getAsJsonArray, which would throw.
            if (jsonObject.has("products") && jsonObject.get("products") instanceof JsonArray)
            {
                JsonArray array = jsonObject.get("products").getAsJsonArray();
                for(int i = 0; i < array.size(); i++)
                {
                    // Each element is guarded on its own, so one failing element is logged and
                    // skipped while the rest still load. Non-object elements give null and are
                    // dropped too: [obj, 5, obj] yields two products.
                    try {
                        ShoppingCartProductsItemDeserializer shoppingCartProductsItemDeserializer = new ShoppingCartProductsItemDeserializer();
                        ShoppingCartProductsItem shoppingCartProductsItem = shoppingCartProductsItemDeserializer.deserialize(array.get(i), typeOfT, context);
                        if(shoppingCartProductsItem != null)
                        {
                            products.add(shoppingCartProductsItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String products_money = DeserializerUtil.getStringValue(jsonObject, "products_money");

            // Unlike the money fields, rest_time is read as a long.
            long rest_time = DeserializerUtil.getLongValue(jsonObject, "rest_time");

            String save_money = DeserializerUtil.getStringValue(jsonObject, "save_money");

            String total_money = DeserializerUtil.getStringValue(jsonObject, "total_money");

            shoppingCartItem = new ShoppingCartItem();
            shoppingCartItem.setDeliver_money(deliver_money);
            shoppingCartItem.setExpired_products(expired_products);
            shoppingCartItem.setProducts(products);
            shoppingCartItem.setProducts_money(products_money);
            shoppingCartItem.setRest_time(rest_time);
            shoppingCartItem.setSave_money(save_money);
            shoppingCartItem.setTotal_money(total_money);





        }
        return shoppingCartItem;
    }
}
