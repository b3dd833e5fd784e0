// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager that moves its registered views as the pages scroll.
 */
public class SCViewPager extends ViewPager {

    private final List<SCViewAnimation> animations = new ArrayList<SCViewAnimation>();

    public SCViewPager(Context context) {
        super(context);
    }

    public SCViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Registers an animation and places its view for the current page.
     */
    public void addAnimation(SCViewAnimation animation) {
        animations.add(animation);
        animation.applyAnimation(getCurrentItem(), 0f);
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        for (SCViewAnimation animation : animations) {
            animation.applyAnimation(position, offset);
        }
    }
}
