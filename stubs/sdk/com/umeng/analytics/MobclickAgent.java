// Stand-in for the Umeng analytics SDK, which no package registry serves; written from this app's
// calls.
package com.umeng.analytics;

import android.content.Context;

/**
 * Analytics events go nowhere: there is no analytics service here.
 */
public class MobclickAgent {

    /**
     * Records a click event by its id; does nothing.
     */
    public static void onEvent(Context context, String eventId) {
    }
}
