package com.dorrilor.yummy.android.utils.volley.api;

import com.android.volley.VolleyError;

/**
 * Callback for API requests. onSuccessResponse gets a parsed object or the payload's text; see
 * VolleyListenerImpl. T is the dataClass the caller asked for; a raw listener takes
 * Object.
 */
public interface ApiRequestListener<T> {
    void onSuccessResponse(T result);
    void onErrorResponse(VolleyError volleyError);
}
