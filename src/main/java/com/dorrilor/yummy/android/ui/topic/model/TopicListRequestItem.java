/*
 * Carries one page of a topic list with its paging figures and a list of banners, as plain fields
 * with getters and setters. The page index, page size, total page and total row counts are kept as
 * strings, so a caller has to parse them before doing arithmetic with them.
 */
package com.dorrilor.yummy.android.ui.topic.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class TopicListRequestItem extends BaseItem {

    private ArrayList<BannerItem> banner;
    private String page_index;
    private String page_size;
    /**
     * The setters store the list reference they are given and the getters return that same list,
     * so changes made through either side show in this holder.
     */
    private ArrayList<TopicItem> rows;
    private String total_page;
    private String total_rows;

    public ArrayList<BannerItem> getBanner() {
        return banner;
    }

    public void setBanner(ArrayList<BannerItem> banner) {
        this.banner = banner;
    }

    public String getPage_index() {
        return page_index;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public String getPage_size() {
        return page_size;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public ArrayList<TopicItem> getRows() {
        return rows;
    }

    public void setRows(ArrayList<TopicItem> rows) {
        this.rows = rows;
    }

    public String getTotal_page() {
        return total_page;
    }

    public void setTotal_page(String total_page) {
        this.total_page = total_page;
    }

    public String getTotal_rows() {
        return total_rows;
    }

    public void setTotal_rows(String total_rows) {
        this.total_rows = total_rows;
    }

}
