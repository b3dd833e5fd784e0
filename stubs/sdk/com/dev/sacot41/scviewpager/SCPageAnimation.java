// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.view.View;

/**
 * What happens to a view while the pager scrolls from one page to the next.
 */
public abstract class SCPageAnimation {

    /** The page whose scroll towards the next page drives this animation. */
    public final int page;

    protected SCPageAnimation(int page) {
        this.page = page;
    }

    /**
     * Adds this animation's share to the view.
     *
     * @param progress 0 before the scroll from {@link #page} begins, 1 once it has reached the next
     *                 page, in between while it is under way
     */
    public abstract void applyTransformation(View view, float progress);
}
