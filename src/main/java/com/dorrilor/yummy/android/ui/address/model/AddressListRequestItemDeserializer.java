/*
 * Builds an AddressListRequestItem from a JSON object by reading isshow_id_card and converting
 * each element of the rows array with AddressItemDeserializer. Bad elements are dropped one at a
 * time, so a partly malformed list still yields the valid addresses in their original order.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 邮寄地址列表 item 反序列化器
 */
public class AddressListRequestItemDeserializer implements JsonDeserializer<AddressListRequestItem> {

    @Override
    public AddressListRequestItem deserialize(JsonElement jsonElement, Type type,
            JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        AddressListRequestItem item = null;
        if (jsonElement.isJsonObject()) {
            JsonObject jo = jsonElement.getAsJsonObject();

            String isshow_id_card = DeserializerUtil.getStringValue(jo, "isshow_id_card");

            // The list is created before rows is checked, so the result carries an empty list, not
            // null, when rows is absent or is not an array.
            ArrayList<AddressItem> addressList = new ArrayList<AddressItem>();
            // The instanceof check also turns away a JSON null or an object under rows, for which
            // getAsJsonArray would throw.
            if (jo.has("rows") && jo.get("rows") instanceof JsonArray) {
                JsonArray ja = jo.get("rows").getAsJsonArray();
                for (int i = 0; i < ja.size(); i++) {
                    try {
                        // The outer type and context are passed through unchanged, and
                        // AddressItemDeserializer ignores both.
                        AddressItem i_item = new AddressItemDeserializer().deserialize(ja.get(i), type,
                                jsonDeserializationContext);
                        // Non-object elements come back null and are skipped, so the list can be
                        // shorter than the array: three elements with one string among them give
                        // two items.
                        if (i_item != null) {
                            addressList.add(i_item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            item = new AddressListRequestItem();
            item.setIsshow_id_card(isshow_id_card);
            item.setRows(addressList);

        }
        return item;
    }
}
