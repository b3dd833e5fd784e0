package com.dorrilor.yummy.android.utils;

/**
 * Guards against repeated taps.
 */
public class ClickUtils {

    /** taps closer than this (ms) to the previous accepted one are ignored */
    private static final long MIN_CLICK_INTERVAL = 500;

    /**
     * Shared by every caller, so a tap on one button also blocks a tap on another for 500 ms.
     */
    private static long lastClickTime = 0;

    /**
     * @return true：距上一次有效点击不足 MIN_CLICK_INTERVAL, 调用方应忽略这次点击；false：有效点击, 并记下时间
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long interval = time - lastClickTime;
        // A clock set back makes the interval negative; that tap is accepted.
        if (interval >= 0 && interval < MIN_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted taps move the mark. Rejected taps do not extend the window.
        lastClickTime = time;
        return false;
    }
}
