/*
 * Gson deserializer that builds a ProductDetailItem from the content_desc, content_pic and
 * content_title keys of a JSON object. ProductItemDeserializer runs it once for each element of
 * the product_detail array.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class ProductDetailItemDeserializer implements JsonDeserializer<ProductDetailItem> {

	@Override
	public ProductDetailItem deserialize(JsonElement json, Type typeOfT,JsonDeserializationContext context) throws JsonParseException {

		// Returned as null for any element that is not a JSON object, and ProductItemDeserializer
		// skips such elements instead of adding them.
		ProductDetailItem item = null;
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			
			String content_desc = DeserializerUtil.getStringValue(jsonObject, "content_desc");
			String content_pic = DeserializerUtil.getStringValue(jsonObject, "content_pic");
			String content_title = DeserializerUtil.getStringValue(jsonObject, "content_title");

			item = new ProductDetailItem();
			item.setContent_desc(content_desc);
			item.setContent_pic(content_pic);
			item.setContent_title(content_title);

		}

		return item;
	}

}
