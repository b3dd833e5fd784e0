/*
 * Holds what a share needs: title, description, image URL, target URL and the list of share types
 * offered. All values go through plain accessors. The list is stored as given, not copied, so
 * changes made through the list returned by getShare_types show in this object.
 */
package com.dorrilor.yummy.android.ui.panicbuying.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

import java.util.ArrayList;

public class ShareInfoItem extends BaseItem {
    private String share_title;
    private String share_description;
    private String share_image_url;
    private String share_url;
    /**
     * Null until set and possibly empty, so check it before building any share targets from it.
     */
    private ArrayList<String> share_types;

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getShare_image_url() {
        return share_image_url;
    }

    public void setShare_image_url(String share_image_url) {
        this.share_image_url = share_image_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public ArrayList<String> getShare_types() {
        return share_types;
    }

    public void setShare_types(ArrayList<String> share_types) {
        this.share_types = share_types;
    }
}
