/*
 * Data holder for one product as parsed by ProductItemDeserializer. It holds flat text fields for
 * prices, inventory, flags and descriptions, lists of detail entries, image strings, tag strings
 * and specification entries, and the nested activity, dictionary and share objects. Every product
 * field is filled once through the setters when the JSON is read. The setters store references
 * directly, so a list passed in is shared with the caller, not copied. clientLocalTime is the one
 * field the deserializer never sets, and it stays 0 until setClientLocalTime is called.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class ProductItem extends BaseItem
{

    /**
     * Null when the JSON had no activity key or its value was not an object, so check it before
     * reading activity times.
     */
    private ActivityItem activity;
    
    /**
     * Inventory, prices, discount and favour count are strings as read from JSON, so comparing or
     * summing them needs parsing and a plan for null or non-numeric text.
     */
    private String available_inventory;
    
    private String category_name;
    
    private String deliver_id;
    
    private String discount_value;
    
    private String favor_count;
    
    private String goods_shelf_status;
    
    /**
     * The is_ flags are also strings with no boolean view here, so checks must compare their text.
     */
    private String is_can_buy;
    
    private String is_can_wish;
    
    private String is_love;
    
    private String is_wish;
    
    private String original_price;
    
    private String present_price;
    
    private String product_desc;
    
    /**
     * After deserialization this is a new list that is empty rather than null when product_detail
     * is missing or is not an array, and elements that failed to parse have already been dropped.
     */
    private ArrayList<ProductDetailItem> product_detail;
    
    /**
     * Null unless the JSON had a product_dict object.
     */
    private ProductDictItem product_dict;
    
    private String product_id;
    
    private String product_name;
    
    private String product_short_desc;
    
    /**
     * Filled by DeserializerUtil.getStringArrayValue, so whether it can be null depends on that
     * helper. This is unlike product_detail and standard, which ProductItemDeserializer never
     * leaves null.
     */
    private ArrayList<String> product_images;
    
    /**
     * Null unless the JSON had a share_info object.
     */
    private ShareInfoItem share_info;
    
    /**
     * Follows the same rule as product_detail: never null after deserialization, possibly empty,
     * with unparseable elements left out.
     */
    private ArrayList<StandardItem> standard;
    
    private ArrayList<String> tags_icon;
    
    
    //以下属性不属于商品信息，默认给0且不能null
    private long clientLocalTime;
    
    public ActivityItem getActivity()
    {
        return activity;
    }
    
    public void setActivity(ActivityItem activity)
    {
        this.activity = activity;
    }
    
    public String getAvailable_inventory()
    {
        return available_inventory;
    }
    
    public void setAvailable_inventory(String available_inventory)
    {
        this.available_inventory = available_inventory;
    }
    
    public String getCategory_name()
    {
        return category_name;
    }
    
    public void setCategory_name(String category_name)
    {
        this.category_name = category_name;
    }
    
    public String getDeliver_id()
    {
        return deliver_id;
    }
    
    public void setDeliver_id(String deliver_id)
    {
        this.deliver_id = deliver_id;
    }
    
    public String getDiscount_value()
    {
        return discount_value;
    }
    
    public void setDiscount_value(String discount_value)
    {
        this.discount_value = discount_value;
    }
    
    public String getFavor_count()
    {
        return favor_count;
    }
    
    public void setFavor_count(String favor_count)
    {
        this.favor_count = favor_count;
    }
    
    public String getGoods_shelf_status()
    {
        return goods_shelf_status;
    }
    
    public void setGoods_shelf_status(String goods_shelf_status)
    {
        this.goods_shelf_status = goods_shelf_status;
    }
    
    public String getIs_can_buy()
    {
        return is_can_buy;
    }
    
    public void setIs_can_buy(String is_can_buy)
    {
        this.is_can_buy = is_can_buy;
    }
    
    public String getIs_can_wish()
    {
        return is_can_wish;
    }
    
    public void setIs_can_wish(String is_can_wish)
    {
        this.is_can_wish = is_can_wish;
    }
    
    public String getIs_love()
    {
        return is_love;
    }
    
    public void setIs_love(String is_love)
    {
        this.is_love = is_love;
    }
    
    public String getIs_wish()
    {
        return is_wish;
    }
    
    public void setIs_wish(String is_wish)
    {
        this.is_wish = is_wish;
    }
    
    public String getOriginal_price()
    {
        return original_price;
    }
    
    public void setOriginal_price(String original_price)
    {
        this.original_price = original_price;
    }
    
    public String getPresent_price()
    {
        return present_price;
    }
    
    public void setPresent_price(String present_price)
    {
        this.present_price = present_price;
    }
    
    public String getProduct_desc()
    {
        return product_desc;
    }
    
    public void setProduct_desc(String product_desc)
    {
        this.product_desc = product_desc;
    }
    
    public ArrayList<ProductDetailItem> getProduct_detail()
    {
        return product_detail;
    }
    
    public void setProduct_detail(ArrayList<ProductDetailItem> product_detail)
    {
        this.product_detail = product_detail;
    }
    
    public ProductDictItem getProduct_dict()
    {
        return product_dict;
    }
    
    public void setProduct_dict(ProductDictItem product_dict)
    {
        this.product_dict = product_dict;
    }
    
    public String getProduct_id()
    {
        return product_id;
    }
    
    public void setProduct_id(String product_id)
    {
        this.product_id = product_id;
    }
    
    public String getProduct_name()
    {
        return product_name;
    }
    
    public void setProduct_name(String product_name)
    {
        this.product_name = product_name;
    }
    
    public String getProduct_short_desc()
    {
        return product_short_desc;
    }
    
    public void setProduct_short_desc(String product_short_desc)
    {
        this.product_short_desc = product_short_desc;
    }
    
    public ArrayList<String> getProduct_images()
    {
        return product_images;
    }
    
    public void setProduct_images(ArrayList<String> product_images)
    {
        this.product_images = product_images;
    }
    
    public ShareInfoItem getShare_info()
    {
        return share_info;
    }
    
    public void setShare_info(ShareInfoItem share_info)
    {
        this.share_info = share_info;
    }
    
    public ArrayList<StandardItem> getStandard()
    {
        return standard;
    }
    
    public void setStandard(ArrayList<StandardItem> standard)
    {
        this.standard = standard;
    }
    
    public ArrayList<String> getTags_icon()
    {
        return tags_icon;
    }
    
    public void setTags_icon(ArrayList<String> tags_icon)
    {
        this.tags_icon = tags_icon;
    }

    /**
     * ProductItemDeserializer never touches this, so on a freshly parsed item it returns 0 until
     * setClientLocalTime stores a value.
     */
    public long getClientLocalTime()
    {
        return clientLocalTime;
    }

    /**
     * The only way to set the client-side timestamp, and nothing here links it to the activity's
     * start or expire times.
     */
    public void setClientLocalTime(long clientLocalTime)
    {
        this.clientLocalTime = clientLocalTime;
    }


}
