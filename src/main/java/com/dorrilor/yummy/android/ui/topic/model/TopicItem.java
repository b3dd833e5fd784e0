package com.dorrilor.yummy.android.ui.topic.model;

import com.dorrilor.yummy.android.utils.volley.api.BaseItem;

/**
 * One topic row; topic_id is what getTopicInfo takes.
 */
public class TopicItem extends BaseItem {
    private String topic_id;
    private String title;
    private String image;
    private String description;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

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
