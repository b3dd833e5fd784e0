/*
 * Turns one product group JSON object into a ShoppingCartProductsItem. The group holds header
 * strings (attribute_id, deliver_money, desc, name, postage, sub_total_money) and a rows list.
 * Each row is parsed by ShoppingCartProductItemDeserializer. ShoppingCartItemDeserializer uses
 * this both for every products element and for the single expired_products value.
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

public class ShoppingCartProductsItemDeserializer implements JsonDeserializer<ShoppingCartProductsItem> {
    @Override
    public ShoppingCartProductsItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // Returned as null for non-object input. This is how a malformed expired_products value
        // ends up as null in the cart.
        ShoppingCartProductsItem shoppingCartProductsItem = null;
        if (json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();


            String attribute_id = DeserializerUtil.getStringValue(jsonObject, "attribute_id");

            String deliver_money = DeserializerUtil.getStringValue(jsonObject, "deliver_money");

            String desc = DeserializerUtil.getStringValue(jsonObject, "desc");

            String name = DeserializerUtil.getStringValue(jsonObject, "name");

            String postage = DeserializerUtil.getStringValue(jsonObject, "postage");

            // Starts as an empty list, so the group always carries a non-null rows list, even when
            // rows is missing or not an array.
            ArrayList<ShoppingCartProductItem> rows = new ArrayList<ShoppingCartProductItem>();
            if (jsonObject.has("rows") && jsonObject.get("rows") instanceof JsonArray){
                JsonArray array = jsonObject.get("rows").getAsJsonArray();
                for(int i = 0; i < array.size(); i++)
                {
                    // A row that throws is logged and skipped, and the loop goes on. Rows that are
                    // not objects come back null and are not added, so the list length can be less
                    // than the array size.
                    try {
                        ShoppingCartProductItemDeserializer shoppingCartProductItemDeserializer = new ShoppingCartProductItemDeserializer();
                        ShoppingCartProductItem shoppingCartProductItem = shoppingCartProductItemDeserializer.deserialize(array.get(i), typeOfT, context);
                        if(shoppingCartProductItem != null)
                        {
                            rows.add(shoppingCartProductItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String sub_total_money = DeserializerUtil.getStringValue(jsonObject, "sub_total_money");





            shoppingCartProductsItem = new ShoppingCartProductsItem();
            shoppingCartProductsItem.setAttribute_id(attribute_id);
            shoppingCartProductsItem.setDeliver_money(deliver_money);
            shoppingCartProductsItem.setDesc(desc);
            shoppingCartProductsItem.setName(name);
            shoppingCartProductsItem.setPostage(postage);
            shoppingCartProductsItem.setRows(rows);
            shoppingCartProductsItem.setSub_total_money(sub_total_money);





        }
        return shoppingCartProductsItem;
    }
}
