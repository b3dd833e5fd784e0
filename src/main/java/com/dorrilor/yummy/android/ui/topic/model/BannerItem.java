/*
 * Holds one banner entry as plain fields with getters and setters: a display type, an image, and a
 * target given by type, id and URL. TopicListRequestItem keeps a list of these in its banner
 * field, and no method here checks or converts any value.
 */
package com.dorrilor.yummy.android.ui.topic.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

public class BannerItem extends BaseItem {
    /**
     * Every field is a string and stays null until its setter fills it.
     */
    private String display_type;
    private String target_id;
    private String target_image;
    private String target_type;
    private String target_url;

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getTarget_id() {
        return target_id;
    }

    public void setTarget_id(String target_id) {
        this.target_id = target_id;
    }

    public String getTarget_image() {
        return target_image;
    }

    public void setTarget_image(String target_image) {
        this.target_image = target_image;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
