/*
 * Backs a ListView with topic rows held in an in-memory list. getView inflates a row layout only
 * when no recycled view is offered, keeps a ViewHolder in the view's tag, and rebinds the holder's
 * image and two texts for the position on every call. addAll and clear each call
 * notifyDataSetChanged so the list redraws.
 */
package com.dorrilor.yummy.android.ui.topic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.topic.model.TopicItem;
import com.dorrilor.yummy.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * Topic rows: image, title and description; the list only grows through addAll and empties
 * through clear.
 */
public class TopicAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 until the first addAll.
     */
    private List<TopicItem> topics = new ArrayList<TopicItem>();

    public TopicAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * ArrayList.addAll throws NullPointerException on a null list, so callers must check for null
     * first.
     */
    public void addAll(List<TopicItem> topics) {
        this.topics.addAll(topics);
        notifyDataSetChanged();
    }

    public void clear() {
        topics.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public TopicItem getItem(int position) {
        return topics.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across clear and addAll.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_topic_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            // The placeholder is chosen once, when the row is created, so a recycled row keeps
            // that same placeholder for every topic it later shows.
            viewHolder.topicSdv.getHierarchy().setPlaceholderImage(Methods.getRandomDefaultBigImage());
            convertView.setTag(viewHolder);
        } else {
            // Views built by this adapter always get their holder at creation, so the tag is
            // present here.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        TopicItem topic = getItem(position);
        // An empty uri clears the picture a recycled row still shows.
        viewHolder.topicSdv.setImageURI(Uri.parse(TextUtils.isEmpty(topic.getImage()) ? "" : topic.getImage()));
        viewHolder.topicTitleTv.setText(topic.getTitle());
        viewHolder.topicDescTv.setText(topic.getDescription());
    }

    /**
     * ButterKnife fills the three fields from the row layout's ids, once per inflated row.
     */
    static class ViewHolder {
        @InjectView(R.id.topic_sdv)
        SimpleDraweeView topicSdv;
        @InjectView(R.id.topic_title_tv)
        TextView topicTitleTv;
        @InjectView(R.id.topic_desc_tv)
        TextView topicDescTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
