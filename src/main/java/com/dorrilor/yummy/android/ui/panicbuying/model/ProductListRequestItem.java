/*
 * Data holder for one page of a product list. It holds the page position and size, the total page
 * and row counts, and the ProductItem rows of that page. Its setters store each value exactly as
 * given.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class ProductListRequestItem extends BaseItem
{

    /**
     * Paging numbers are strings, so working out whether another page exists means parsing
     * page_index and total_page first.
     */
    private String page_index;
   
    private String page_size;
   
    private ArrayList<ProductItem> rows;
    
    private String total_page;
    
    private String total_rows;
    
    public String getPage_index()
    {
        return page_index;
    }
    
    public void setPage_index(String page_index)
    {
        this.page_index = page_index;
    }
    
    public String getPage_size()
    {
        return page_size;
    }
    
    public void setPage_size(String page_size)
    {
        this.page_size = page_size;
    }
    
    public ArrayList<ProductItem> getRows()
    {
        return rows;
    }
    
    public void setRows(ArrayList<ProductItem> rows)
    {
        this.rows = rows;
    }
    
    public String getTotal_page()
    {
        return total_page;
    }
    
    public void setTotal_page(String total_page)
    {
        this.total_page = total_page;
    }
    
    public String getTotal_rows()
    {
        return total_rows;
    }
    
    public void setTotal_rows(String total_rows)
    {
        this.total_rows = total_rows;
    }
    
    
}
