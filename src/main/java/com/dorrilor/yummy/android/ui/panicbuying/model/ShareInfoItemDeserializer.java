/*
 * Gson deserializer that builds a ShareInfoItem from four string keys and the share_types string
 * array of a JSON object. ProductItemDeserializer calls it for the share_info key of a product.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ShareInfoItemDeserializer implements JsonDeserializer<ShareInfoItem> {

	@Override
	public ShareInfoItem deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {

        // Null unless the input is a JSON object, and ProductItem then stores that null as its
        // share_info.
        ShareInfoItem item = null;
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			
			String share_description = DeserializerUtil.getStringValue(jsonObject, "share_description");
			String share_image_url = DeserializerUtil.getStringValue(jsonObject, "share_image_url");
			String share_title = DeserializerUtil.getStringValue(jsonObject, "share_title");
			String share_url = DeserializerUtil.getStringValue(jsonObject, "share_url");
			// share_types is the only list here, and it is stored as DeserializerUtil returns it,
			// with no check on its contents.
			ArrayList<String> share_types = DeserializerUtil.getStringArrayValue(jsonObject, "share_types");
			
			item = new ShareInfoItem();
			item.setShare_description(share_description);
			item.setShare_image_url(share_image_url);
			item.setShare_title(share_title);
			item.setShare_types(share_types);
			item.setShare_url(share_url);
		    
			
		}

		return item;
	}

}
