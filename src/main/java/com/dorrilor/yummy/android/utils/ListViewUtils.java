package com.dorrilor.yummy.android.utils;

import android.widget.AbsListView;

public class ListViewUtils {

    /**
     * Scrolls smoothly to the top, then jumps there after a short delay in case the smooth scroll
     * stopped short (it can on a long list).
     */
    public static void smoothScrollListViewToTop(final AbsListView listView) {
        if (listView == null) {
            return;
        }
        listView.smoothScrollToPosition(0);
        // The 200 ms lets the smooth scroll run first. setSelection(0) then lands on the top
        // wherever the scroll stopped.
        listView.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
            }
        }, 200);
    }
}
