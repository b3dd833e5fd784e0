package com.dorrilor.yummy.android.utils.volley;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorrilor.yummy.android.utils.app.AppInfo;

/**
 * Holds the one Volley RequestQueue of the process, made on first use from AppInfo's context.
 */
public class RequestManager {

    private static RequestQueue sRequestQueue;

    /**
     * Synchronized so that two threads on first use do not each make a queue, which would start
     * its own dispatcher threads.
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (sRequestQueue == null) {
            sRequestQueue = Volley.newRequestQueue(AppInfo.getAppContext());
        }
        return sRequestQueue;
    }

    /**
     * Queues the request under tag, so cancelAll(tag) can cancel it; a null tag leaves the
     * request's own tag.
     */
    public static void addRequest(Request<?> request, Object tag) {
        if (tag != null) {
            // setTag replaces any tag the request already had.
            request.setTag(tag);
        }
        getRequestQueue().add(request);
    }

    /**
     * Cancels every queued or running request tagged with tag; their listeners are not called.
     */
    public static void cancelAll(Object tag) {
        // Volley matches the tag by identity (==) and rejects a null tag.
        getRequestQueue().cancelAll(tag);
    }
}
