// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;

/**
 * Sizes needed to set up animations before the first layout pass.
 */
public class SCViewAnimationUtil {

    /**
     * @return the display size in pixels
     */
    public static Point getDisplaySize(Activity activity) {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    /**
     * Measures and lays out the view at its wanted size so that it has a size before the first
     * layout pass.
     */
    public static void prepareViewToGetSize(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
