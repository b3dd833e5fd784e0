/*
 * Builds a RateBarView from an attribute set of five touchable stars and checks what a click on a
 * star does. Clicking star i checks stars 0 through i, unchecks the rest, and reports i + 1 both
 * to the listener and through getRate. checked() reads each child as a CheckBox.
 */
package com.dorrilor.yummy.android.ui.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.dorrilor.yummy.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The star rating bar, built from its layout attributes.
 */
@RunWith(RobolectricTestRunner.class)
public class RateBarViewTest {

    @Test
    public void tappingAStarChecksUpToItAndReportsItsValue() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rateBarStarDrawable, "@drawable/icon_collected")
                .addAttribute(R.attr.rateBarStarSize, "20dp")
                .addAttribute(R.attr.rateBarStarTotal, "5")
                .addAttribute(R.attr.rateBarTouchable, "true")
                .build();
        RateBarView bar = new RateBarView(activity, attrs);
        // A one-slot array lets the anonymous listener write the value back; -1 means nothing has
        // been reported yet.
        final int[] reported = {-1};
        bar.setCommentChangedListener(new RateBarView.ICommentChangedListener() {
            @Override
            public void onChangeCommentValue(int id, int value) {
                reported[0] = value;
            }
        });
        // One child per star, as set by rateBarStarTotal.
        assertEquals(5, bar.getChildCount());

        // Index 2 gives value 3: stars 0, 1 and 2 are checked, and 3 and 4 stay unchecked.
        bar.getChildAt(2).performClick();
        assertEquals(3, reported[0]);
        assertArrayEquals(new boolean[]{true, true, true, false, false}, checked(bar));
        // Clicking a lower star unchecks every star above it, bringing the value down to 1.
        bar.getChildAt(0).performClick();
        assertEquals(1, reported[0]);
        assertArrayEquals(new boolean[]{true, false, false, false, false}, checked(bar));
        assertEquals(1, bar.getRate());
    }

    private static boolean[] checked(RateBarView bar) {
        boolean[] out = new boolean[bar.getChildCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ((CheckBox) bar.getChildAt(i)).isChecked();
        }
        return out;
    }
}
