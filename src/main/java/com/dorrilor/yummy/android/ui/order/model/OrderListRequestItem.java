/*
 * Holds one page of the order list: paging counters as strings and the page's OrderListItem rows.
 */
package com.dorrilor.yummy.android.ui.order.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.List;

public class OrderListRequestItem extends BaseItem {
    /**
     * The counters stay strings, so numeric checks must parse them first: "10".compareTo("9") is
     * negative, which would rank page 10 before page 9.
     */
    private String total_rows;
    private String page_index;
    private String total_page;
    private String page_size;

    /**
     * Declared as List, so any List implementation may be set; it is null until set.
     */
    private List<OrderListItem> rows;

    public String getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(String total_rows) {
        this.total_rows = total_rows;
    }

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public List<OrderListItem> getRows() {
        return rows;
    }

    public void setRows(List<OrderListItem> rows) {
        this.rows = rows;
    }
}
