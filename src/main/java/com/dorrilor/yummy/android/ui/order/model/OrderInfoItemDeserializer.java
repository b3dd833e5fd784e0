/*
 * Converts an order-info JSON object into an OrderInfoItem. It reads four money members as strings
 * and reads the products array one element at a time with ShoppingCartProductItemDeserializer.
 * Elements that throw or come back null are left out, so one bad product does not lose the whole
 * summary. A non-object input yields null.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItemDeserializer;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class OrderInfoItemDeserializer implements JsonDeserializer<OrderInfoItem> {

    @Override
    public OrderInfoItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        OrderInfoItem item = null;
        if (json.isJsonObject()) {
            JsonObject jo = json.getAsJsonObject();
            String deliver_money = DeserializerUtil.getStringValue(jo, "deliver_money");

            // Created up front so setProducts always receives a list; a missing, null or non-array
            // products member leaves it empty.
            ArrayList<ShoppingCartProductItem> products = new ArrayList<ShoppingCartProductItem>();

            // instanceof is false for JsonNull, so "products": null skips the loop instead of
            // failing in getAsJsonArray.
            if (jo.has("products") && jo.get("products") instanceof JsonArray) {
                JsonArray jsonArray = jo.get("products").getAsJsonArray();
                for (int i = 0; i < jsonArray.size(); i++) {
                    // Each element has its own try, so the survivors keep their order: a
                    // four-element array whose third element throws gives three items, with the
                    // fourth placed after the second.
                    try {
                        ShoppingCartProductItem shoppingCartProductItem = new ShoppingCartProductItemDeserializer().deserialize(jsonArray.get(i), typeOfT, context);
                        if (shoppingCartProductItem != null)
                            products.add(shoppingCartProductItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            String products_money = DeserializerUtil.getStringValue(jo, "products_money");
            String save_money = DeserializerUtil.getStringValue(jo, "save_money");
            String total_money = DeserializerUtil.getStringValue(jo, "total_money");

            item = new OrderInfoItem();
            item.setDeliver_money(deliver_money);
            item.setProducts(products);
            item.setProducts_money(products_money);
            item.setSave_money(save_money);
            item.setTotal_money(total_money);
        }
        return item;
    }
}
