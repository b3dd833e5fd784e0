package com.dorrilor.yummy.android.utils.volley.api;

import com.android.volley.VolleyError;

/**
 * Callback for API requests. onSuccessResponse gets a parsed object, a JSON string or a bare
 * Object; see VolleyListenerImpl.
 */
public interface ApiRequestListener {
    void onSuccessResponse(Object result);
    void onErrorResponse(VolleyError volleyError);
}
