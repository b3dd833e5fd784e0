/*
 * Checks the screen that shows a snapshot bitmap and then leaves. AnimationActivity.showAnimation
 * is called from the home screen with a bitmap and an exit animation id. The started activity must
 * show that very bitmap, finish on its own shortly after, and set the given animation as its exit
 * transition.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.dorrilor.yummy.android.ui.animation.AnimationActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;

import org.junit.Test;

import java.time.Duration;

/**
 * The snapshot exit animation.
 */
public class AnimationTest extends AppTestCase {

    @Test
    public void showsTheSnapshotThenLeavesWithTheAnimation() {
        HomeActivity home = launch(HomeActivity.class, null);
        // A blank 40 × 60 bitmap is enough, since only its identity is checked.
        Bitmap snapshot = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        AnimationActivity.showAnimation(home, snapshot, R.anim.share_pop_window_hide);
        AnimationActivity animation = startNext(AnimationActivity.class);

        ImageView image = (ImageView) animation.findViewById(R.id.image);
        assertSame(snapshot, ((BitmapDrawable) image.getDrawable()).getBitmap());
        // Advancing the main looper 100 ms lets the activity finish itself with the exit
        // transition pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(animation.isFinishing());
        assertEquals(R.anim.share_pop_window_hide,
                shadowOf(animation).getPendingTransitionExitAnimationResourceId());
    }
}
