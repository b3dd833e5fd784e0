// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.view.View;

/**
 * Moves a view by (dx, dy) pixels while the pager scrolls from its page to the next.
 */
public class SCPositionAnimation extends SCPageAnimation {

    private final int dx;

    private final int dy;

    public SCPositionAnimation(Context context, int page, int dx, int dy) {
        super(page);
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void applyTransformation(View view, float progress) {
        view.setTranslationX(view.getTranslationX() + dx * progress);
        view.setTranslationY(view.getTranslationY() + dy * progress);
    }
}
