/*
 * Plain data holder for one activity attached to a product. ActivityItemDeserializer reads each
 * field from a JSON object and fills it through the setters, and ProductItemDeserializer then
 * stores the result on a ProductItem via setActivity. No setter checks or converts its argument,
 * so whatever value is passed, null included, is stored as it is.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class ActivityItem extends BaseItem
{
    /**
     * Text fields stay null until they are set, while the four long fields start at 0, so a zero
     * time can mean either an unset value or a real zero.
     */
    private String activity_id;
    
    private String activity_name;
    
    private String activity_type;
    
    /**
     * This and start_time_diff sit next to the absolute expire_time and start_time, and nothing in
     * this class derives one pair from the other, so each one must be set on its own.
     */
    private long expire_time_diff;
    
    /**
     * Quantity and remaining stock are kept as the strings read from JSON, so any arithmetic on
     * them needs parsing first and a plan for null text.
     */
    private String person_purchase_quantity;
    
    private String remainder;
    
    private long start_time_diff;
    
    /**
     * The sold-out flag is a string with no boolean view here, so checks must compare its text.
     */
    private String is_sellout;
    
    private long expire_time;
    
    private long start_time;
    
    public String getActivity_id()
    {
        return activity_id;
    }
    
    public void setActivity_id(String activity_id)
    {
        this.activity_id = activity_id;
    }
    
    public String getActivity_name()
    {
        return activity_name;
    }
    
    public void setActivity_name(String activity_name)
    {
        this.activity_name = activity_name;
    }
    
    public String getActivity_type()
    {
        return activity_type;
    }
    
    public void setActivity_type(String activity_type)
    {
        this.activity_type = activity_type;
    }
    
    public long getExpire_time_diff()
    {
        return expire_time_diff;
    }
    
    public void setExpire_time_diff(long expire_time_diff)
    {
        this.expire_time_diff = expire_time_diff;
    }
    
    public String getPerson_purchase_quantity()
    {
        return person_purchase_quantity;
    }
    
    public void setPerson_purchase_quantity(String person_purchase_quantity)
    {
        this.person_purchase_quantity = person_purchase_quantity;
    }
    
    public String getRemainder()
    {
        return remainder;
    }
    
    public void setRemainder(String remainder)
    {
        this.remainder = remainder;
    }
    
    public long getStart_time_diff()
    {
        return start_time_diff;
    }
    
    public void setStart_time_diff(long start_time_diff)
    {
        this.start_time_diff = start_time_diff;
    }
    
    public String getIs_sellout()
    {
        return is_sellout;
    }
    
    public void setIs_sellout(String is_sellout)
    {
        this.is_sellout = is_sellout;
    }
    
    public long getExpire_time()
    {
        return expire_time;
    }
    
    public void setExpire_time(long expire_time)
    {
        this.expire_time = expire_time;
    }
    
    public long getStart_time()
    {
        return start_time;
    }
    
    public void setStart_time(long start_time)
    {
        this.start_time = start_time;
    }
    
}
