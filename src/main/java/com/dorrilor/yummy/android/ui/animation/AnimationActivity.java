/*
 * Plays an exit animation over a still image of a view. getBitmapFromView captures a view, and
 * showAnimation stores that bitmap with an animation resource in a static field, then opens this
 * activity with no transition. onCreate shows the image and, after 100 ms, finishes with the
 * stored resource as the exit animation.
 */
package com.dorrilor.yummy.android.ui.animation;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.BaseActivity;
import com.dorrilor.yummy.android.utils.app.AppInfo;

public class AnimationActivity extends BaseActivity {
	@InjectView(R.id.image)
	protected SimpleDraweeView imageView;
	/**
	 * It is static because showAnimation runs before the new instance exists and passes nothing
	 * through the Intent.
	 */
	private static AnimationParams sParams;

	public static void showAnimation(Activity activity, Bitmap bitmap,
			int animationId) {
		// An id of 0 is rejected because overridePendingTransition treats 0 as no animation.
		if (activity == null || bitmap == null || 0 == animationId) {
			return;
		}
		sParams = new AnimationParams(bitmap, animationId);
		Intent intent = new Intent(activity, AnimationActivity.class);
		activity.startActivity(intent);
		// With zero for both directions the snapshot appears at once and covers the old screen
		// without a visible change.
		activity.overridePendingTransition(0, 0);
	}

	public static Bitmap getBitmapFromView(View v) {
		if (v == null) {
			return null;
		}
		v.setDrawingCacheEnabled(true);
		// The bitmap is created before destroyDrawingCache releases the cache it is read from.
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.destroyDrawingCache();
		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_animation);
		ButterKnife.inject(this);
		if (sParams != null && sParams.bitmap != null) {
			imageView.setImageBitmap(sParams.bitmap);
		}
		AppInfo.getUIHandler().postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
				if (sParams != null) {
					// It is called right after finish so Android applies it to this close: there
					// is no enter animation, and the stored resource animates the snapshot away.
					overridePendingTransition(0, sParams.animResid);
				}
			}
		}, 100);
	}

	private static class AnimationParams {
		public AnimationParams(Bitmap b, int res) {
			bitmap = b;
			animResid = res;
		}

		private Bitmap bitmap;
		private int animResid;
	}
}
