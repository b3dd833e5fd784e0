/*
 * Binds a topic row's ViewHolder to its image, title and description views by id, casting each
 * view to its field's type. reset nulls the same three fields.
 */
package com.dorrilor.yummy.android.ui.topic;

import android.view.View;

import butterknife.ButterKnife;

import com.dorrilor.yummy.android.R;

public class TopicAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.topic.TopicAdapter.ViewHolder target, Object source) {
    View view;
    // Each lookup is required, so a row layout without one of these ids fails at bind time instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.topic_sdv, "field 'topicSdv'");
    target.topicSdv = (com.facebook.drawee.view.SimpleDraweeView) view;
    view = finder.findRequiredView(source, R.id.topic_title_tv, "field 'topicTitleTv'");
    target.topicTitleTv = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.topic_desc_tv, "field 'topicDescTv'");
    target.topicDescTv = (android.widget.TextView) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.topic.TopicAdapter.ViewHolder target) {
    target.topicSdv = null;
    target.topicTitleTv = null;
    target.topicDescTv = null;
  }
}
