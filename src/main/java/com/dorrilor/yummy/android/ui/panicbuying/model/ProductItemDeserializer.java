/*
 * Gson deserializer that converts one product JSON object into a ProductItem. Plain string and
 * string-array keys go through DeserializerUtil. The activity, product_dict and share_info objects
 * and the elements of the product_detail and standard arrays go to the matching deserializers in
 * this package. Every value is read into a local first and copied into a new ProductItem at the
 * end, so the item is built only after all reads have finished. An exception from any read outside
 * the two array loops aborts the whole call.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.dorrilor.yummy.android.utils.DeserializerUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ProductItemDeserializer implements JsonDeserializer<ProductItem>
{
    
    
    @Override
    public ProductItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException
    {
        // Remains null when the input is not a JSON object, so a null product element or a bare
        // string gives null rather than an exception.
        ProductItem item = null;
        if (json.isJsonObject())
        {
            JsonObject jsonObject = json.getAsJsonObject();
            
            ActivityItem activity = null;
            // This is a presence check only: a key holding JSON null still reaches
            // ActivityItemDeserializer, which returns null for it, so activity ends up null either
            // way.
            if (jsonObject.has("activity"))
            {
                // typeOfT here is the ProductItem type, not ActivityItem, but none of the nested
                // deserializers in this package read typeOfT or context.
                activity = new ActivityItemDeserializer().deserialize(jsonObject.get("activity"), typeOfT, context);
            }
            String available_inventory = DeserializerUtil.getStringValue(jsonObject, "available_inventory");
            String category_name = DeserializerUtil.getStringValue(jsonObject, "category_name");
            String deliver_id = DeserializerUtil.getStringValue(jsonObject, "deliver_id");
            String discount_value = DeserializerUtil.getStringValue(jsonObject, "discount_value");
            String favor_count = DeserializerUtil.getStringValue(jsonObject, "favor_count");
            String goods_shelf_status = DeserializerUtil.getStringValue(jsonObject, "goods_shelf_status");
            String is_can_buy = DeserializerUtil.getStringValue(jsonObject, "is_can_buy");
            String is_can_wish = DeserializerUtil.getStringValue(jsonObject, "is_can_wish");
            String is_love = DeserializerUtil.getStringValue(jsonObject, "is_love");
            String is_wish = DeserializerUtil.getStringValue(jsonObject, "is_wish");
            String original_price = DeserializerUtil.getStringValue(jsonObject, "original_price");
            String present_price = DeserializerUtil.getStringValue(jsonObject, "present_price");
            String product_desc = DeserializerUtil.getStringValue(jsonObject, "product_desc");
            // Created before the check so the item always gets a list, which is empty when the key
            // is missing or holds anything other than a JSON array.
            ArrayList<ProductDetailItem> product_detail = new ArrayList<ProductDetailItem>();
            
            // The instanceof test guards getAsJsonArray, which throws for an object or primitive
            // value under this key.
            if (jsonObject.has("product_detail") && jsonObject.get("product_detail") instanceof JsonArray)
            {
                JsonArray tempArray = jsonObject.get("product_detail").getAsJsonArray();
                for (int i = 0; i < tempArray.size(); i++)
                {
                    ProductDetailItem tempData = null;
                    // Each element is parsed in its own try, so one bad entry is printed and
                    // skipped while the rest still load. For example, [{...}, 5, {...}] gives two
                    // entries, because the deserializer returns null for the 5 and it is not
                    // added.
                    try
                    {
                        tempData = new ProductDetailItemDeserializer().deserialize(tempArray.get(i), typeOfT,
                                context);
                        if (tempData != null)
                        {
                            product_detail.add(tempData);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                }
            }
            
            ProductDictItem product_dict = null;
            if (jsonObject.has("product_dict"))
            {
                product_dict = new ProductDictItemDeserializer().deserialize(jsonObject.get("product_dict"),
                        typeOfT, context);
            }
            
            String product_id = DeserializerUtil.getStringValue(jsonObject, "product_id");
            String product_name = DeserializerUtil.getStringValue(jsonObject, "product_name");
            String product_short_desc = DeserializerUtil.getStringValue(jsonObject, "product_short_desc");
            // Image and tag lists come straight from DeserializerUtil.getStringArrayValue and are
            // stored exactly as it returns them.
            ArrayList<String> product_images = DeserializerUtil.getStringArrayValue(jsonObject, "product_images");
            
            ShareInfoItem share_info = null;
            if (jsonObject.has("share_info"))
            {
                share_info = new ShareInfoItemDeserializer()
                        .deserialize(jsonObject.get("share_info"), typeOfT, context);
            }
            ArrayList<StandardItem> standard = new ArrayList<StandardItem>();
            // Uses the same pattern as product_detail: a fresh non-null list, filled element by
            // element, with failures printed and dropped.
            if (jsonObject.has("standard") && jsonObject.get("standard") instanceof JsonArray)
            {
                JsonArray tempArray = jsonObject.get("standard").getAsJsonArray();
                for (int i = 0; i < tempArray.size(); i++)
                {
                    StandardItem tempData = null;
                    try
                    {
                        tempData = new StandardItemDeserializer().deserialize(tempArray.get(i), typeOfT, context);
                        if (tempData != null)
                        {
                            standard.add(tempData);
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    
                }
            }
            ArrayList<String> tags_icon = DeserializerUtil.getStringArrayValue(jsonObject, "tags_icon");
			
			
            // clientLocalTime is not set here, so the parsed item holds 0 for it.
            item = new ProductItem();
            item.setActivity(activity);
            item.setAvailable_inventory(available_inventory);
            item.setCategory_name(category_name);
            item.setDeliver_id(deliver_id);
            item.setDiscount_value(discount_value);
            item.setFavor_count(favor_count);
            item.setGoods_shelf_status(goods_shelf_status);
            item.setIs_can_buy(is_can_buy);
            item.setIs_can_wish(is_can_wish);
            item.setIs_love(is_love);
            item.setIs_wish(is_wish);
            item.setOriginal_price(original_price);
            item.setPresent_price(present_price);
            item.setProduct_desc(product_desc);
            item.setProduct_detail(product_detail);
            item.setProduct_dict(product_dict);
            item.setProduct_id(product_id);
            item.setProduct_name(product_name);
            item.setProduct_short_desc(product_short_desc);
            item.setProduct_images(product_images);
            item.setShare_info(share_info);
            item.setStandard(standard);
            item.setTags_icon(tags_icon);
        }
        
        // Null for non-object input; otherwise a fully populated item whose product_detail and
        // standard lists are never null.
        return item;
    }
}
