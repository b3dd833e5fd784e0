/*
 * Turns one JSON object describing a mailing address into an AddressItem by reading eleven keys
 * and passing each value to the matching setter unchanged. In the shown code,
 * AddressListRequestItemDeserializer creates this class with new and calls it once for each
 * element of a "rows" array.
 */
package com.dorrilor.yummy.android.ui.address.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

/**
 * 邮寄地址 item 反序列化器
 */
public class AddressItemDeserializer implements JsonDeserializer<AddressItem> {

        /**
         * Returns null when the element is not a JSON object, so callers must null-check the
         * result. Each field is read through DeserializerUtil.getStringValue by its JSON key, and all of them,
         * flags included, are kept as strings.
         */
        @Override
        public AddressItem deserialize(JsonElement jsonElement, Type type,
                        JsonDeserializationContext jsonDeserializationContext)throws JsonParseException {
                // Stays null for arrays, primitives and JSON null, and the list deserializer
                // relies on that null to skip such an element.
                AddressItem item = null;
                if (jsonElement.isJsonObject()) {
                        JsonObject jo = jsonElement.getAsJsonObject();
                        String address = DeserializerUtil.getStringValue(jo, "address");
                        String address_id = DeserializerUtil.getStringValue(jo, "address_id");
                        String city = DeserializerUtil.getStringValue(jo, "city");
                        String district =  DeserializerUtil.getStringValue(jo, "district");
                        String mobile =  DeserializerUtil.getStringValue(jo, "mobile");
                        String name =  DeserializerUtil.getStringValue(jo, "name");
                        String province =  DeserializerUtil.getStringValue(jo, "province");
                        String sex = DeserializerUtil.getStringValue(jo,"sex");
                        // The flags keep whatever string DeserializerUtil yields and are not
                        // parsed to booleans here, so callers do any comparison on the string.
                        String is_default =  DeserializerUtil.getStringValue(jo, "is_default");
                        String is_disable =  DeserializerUtil.getStringValue(jo, "is_disable");
                        String id_card =  DeserializerUtil.getStringValue(jo, "id_card");

                        // The item is created only for an object input, and every setter below
                        // runs whether or not its key was present.
                        item= new AddressItem ();

                        item.setAddress(address);
                        item.setAddress_id(address_id);
                        item.setCity(city);
                        item.setDistrict(district);
                        item.setMobile(mobile);
                        item.setName(name);
                        item.setProvince(province);
                        item.setSex(sex);
                        item.setIs_default(is_default);
                        item.setIs_disable(is_disable);
                        item.setId_card(id_card);
                }
                return item;
        }
}
