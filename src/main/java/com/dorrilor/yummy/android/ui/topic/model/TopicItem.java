/*
 * Holds one topic as TopicAdapter shows it: title and description for the two texts, and image as
 * a URI string.
 */
package com.dorrilor.yummy.android.ui.topic.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One topic row.
 */
public class TopicItem extends BaseItem {
    private String title;
    /**
     * Null or empty means no picture; the adapter then clears the row's image.
     */
    private String image;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
