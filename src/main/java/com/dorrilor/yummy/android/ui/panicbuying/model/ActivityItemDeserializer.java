/*
 * Gson deserializer that turns one JSON object into an ActivityItem. It reads six string keys and
 * four long keys through DeserializerUtil and copies them into a new item. ProductItemDeserializer
 * calls it directly for a product's nested activity key, and typeOfT and context are never read.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class ActivityItemDeserializer implements JsonDeserializer<ActivityItem> {

	@Override
	public ActivityItem deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {

        // Stays null unless the element is a JSON object, so a JSON null, array or primitive gives
        // a null result rather than an exception, and callers must check for null.
        ActivityItem item = null;
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			
			String activity_id = DeserializerUtil.getStringValue(jsonObject, "activity_id");
			String activity_name = DeserializerUtil.getStringValue(jsonObject, "activity_name");
			String activity_type = DeserializerUtil.getStringValue(jsonObject, "activity_type");              
		    String person_purchase_quantity = DeserializerUtil.getStringValue(jsonObject, "person_purchase_quantity");
		    String remainder = DeserializerUtil.getStringValue(jsonObject, "remainder");
		    String is_sellout = DeserializerUtil.getStringValue(jsonObject, "is_sellout");
		    
		    // Only the time values are read as longs, and they are stored with no check of how the
		    // diff and absolute values relate to each other.
		    long expire_time_diff = DeserializerUtil.getLongValue(jsonObject, "expire_time_diff");
		    long start_time_diff  = DeserializerUtil.getLongValue(jsonObject, "start_time_diff");
		    long expire_time = DeserializerUtil.getLongValue(jsonObject, "expire_time");
		    long start_time = DeserializerUtil.getLongValue(jsonObject, "start_time");
		    
			item = new ActivityItem();
			item.setActivity_id(activity_id);
			item.setActivity_name(activity_name);
			item.setActivity_type(activity_type);
			item.setExpire_time_diff(expire_time_diff);
			item.setPerson_purchase_quantity(person_purchase_quantity);
			item.setRemainder(remainder);
			item.setStart_time_diff(start_time_diff);
			item.setIs_sellout(is_sellout);
			item.setExpire_time(expire_time);
			item.setStart_time(start_time);

		}

		return item;
	}

}
