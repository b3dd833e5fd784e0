// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view and its page animations. The view's offset from its laid-out place is the start
 * position plus the share of every page animation the pager has scrolled through.
 */
public class SCViewAnimation {

    private final View view;

    private final List<SCPageAnimation> pageAnimations = new ArrayList<SCPageAnimation>();

    private float startX;

    private float startY;

    public SCViewAnimation(View view) {
        this.view = view;
        startX = view.getTranslationX();
        startY = view.getTranslationY();
    }

    /**
     * Sets the view's offset on the first page, in pixels; null keeps that coordinate.
     */
    public void startToPosition(Integer xPosition, Integer yPosition) {
        if (xPosition != null) {
            startX = xPosition;
            view.setTranslationX(startX);
        }
        if (yPosition != null) {
            startY = yPosition;
            view.setTranslationY(startY);
        }
    }

    public void addPageAnimation(SCPageAnimation animation) {
        pageAnimations.add(animation);
    }

    /**
     * Places the view for the pager showing page position scrolled by positionOffset (0..1)
     * towards the next page.
     */
    public void applyAnimation(int position, float positionOffset) {
        view.setTranslationX(startX);
        view.setTranslationY(startY);
        for (SCPageAnimation animation : pageAnimations) {
            if (animation.page < position) {
                animation.applyTransformation(view, 1f);
            } else if (animation.page == position) {
                animation.applyTransformation(view, positionOffset);
            }
        }
    }
}
