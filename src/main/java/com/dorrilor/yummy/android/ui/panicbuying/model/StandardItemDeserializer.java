/*
 * Gson deserializer that reads stand_name, stand_type and stand_type_e from a JSON object into a
 * new StandardItem. ProductItemDeserializer runs it for each element of a product's standard
 * array.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class StandardItemDeserializer implements JsonDeserializer<StandardItem> {

	@Override
	public StandardItem deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {

        // Null for non-object elements, which ProductItemDeserializer leaves out of the standard
        // list.
        StandardItem item = null;
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			
			String stand_name = DeserializerUtil.getStringValue(jsonObject, "stand_name");
			String stand_type = DeserializerUtil.getStringValue(jsonObject, "stand_type");
			// Both type strings are copied as read, with no check that they agree.
			String stand_type_e = DeserializerUtil.getStringValue(jsonObject, "stand_type_e");
			
			
		    
			item = new StandardItem();
			item.setStand_name(stand_name);
			item.setStand_type(stand_type);
			item.setStand_type_e(stand_type_e);
			
		}

		return item;
	}

}
