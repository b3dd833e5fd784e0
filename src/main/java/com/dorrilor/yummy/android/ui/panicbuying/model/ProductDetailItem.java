/*
 * Data holder for one entry of a product's detail content: a title, a description and a picture
 * string. ProductDetailItemDeserializer fills it, and the entries are collected into ProductItem's
 * product_detail list.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class ProductDetailItem extends BaseItem
{
    private String content_desc;
    /**
     * Kept as the raw string from JSON, and nothing here checks its form.
     */
    private String content_pic;
    private String content_title;
    
    public String getContent_desc()
    {
        return content_desc;
    }
    
    public void setContent_desc(String content_desc)
    {
        this.content_desc = content_desc;
    }
    
    public String getContent_pic()
    {
        return content_pic;
    }
    
    public void setContent_pic(String content_pic)
    {
        this.content_pic = content_pic;
    }
    
    public String getContent_title()
    {
        return content_title;
    }
    
    public void setContent_title(String content_title)
    {
        this.content_title = content_title;
    }
    
}
