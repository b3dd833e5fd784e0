/*
 * Binds AnimationActivity's image view: inject finds R.id.image in the source through
 * ButterKnife's Finder and stores it, and reset clears it.
 */
package com.dorrilor.yummy.android.ui.animation;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

public class AnimationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dorrilor.yummy.android.ui.animation.AnimationActivity target, Object source) {
    View view;
    // The last argument names the field for the library's error message.
    view = finder.findRequiredView(source, com.dorrilor.yummy.android.R.id.image, "field 'imageView'");
    target.imageView = (SimpleDraweeView) view;
  }

  public static void reset(com.dorrilor.yummy.android.ui.animation.AnimationActivity target) {
    target.imageView = null;
  }
}
