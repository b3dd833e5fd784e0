// Stand-in for the SCViewPager library (com.dev.sacot41.scviewpager), which no package registry
// serves; written from this app's calls (GuideFragment, GuideAdapter).
package com.dev.sacot41.scviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of page dots; the dot of the current page shows the selected drawable.
 */
public class DotsView extends LinearLayout {

    private int selectedRes;

    private int unselectedRes;

    public DotsView(Context context) {
        super(context);
    }

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the dot drawables; call before {@link #setNumberOfPage(int)}.
     */
    public void setDotRessource(int selectedRes, int unselectedRes) {
        this.selectedRes = selectedRes;
        this.unselectedRes = unselectedRes;
    }

    /**
     * Makes one dot per page, the first one selected.
     */
    public void setNumberOfPage(int numberOfPage) {
        removeAllViews();
        int margin = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < numberOfPage; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        selectDot(0);
    }

    /**
     * Shows dot idx as selected and the others as unselected.
     */
    public void selectDot(int idx) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == idx ? selectedRes : unselectedRes);
        }
    }
}
