/*
 * Gson deserializer that reads the id and product_category strings of a JSON object into a new
 * ProductDictItem. ProductItemDeserializer calls it for the product_dict key.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;

public class ProductDictItemDeserializer implements
		JsonDeserializer<ProductDictItem> {

	@Override
	public ProductDictItem deserialize(JsonElement json, Type typeOfT,
			JsonDeserializationContext context) throws JsonParseException {

		// Null when the input is not a JSON object, for example an explicit JSON null, which then
		// leaves ProductItem's product_dict null as well.
		ProductDictItem item = null;
		if (json.isJsonObject()) {
			JsonObject jsonObject = json.getAsJsonObject();
			
			String id = DeserializerUtil.getStringValue(jsonObject, "id");
			String product_category = DeserializerUtil.getStringValue(
					jsonObject, "product_category");
			

			item = new ProductDictItem();
			item.setId(id);
			item.setProduct_category(product_category);

		}

		return item;
	}

}
