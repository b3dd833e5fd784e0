package com.dorrilor.yummy.android.utils.volley.api;

import com.android.volley.VolleyError;

/**
 * A response with a non-zero code: getMessage() is the server's msg, shown to the user as is.
 */
public class ApiError extends VolleyError {

    private final int code;

    public ApiError(int code, String message) {
        // message becomes what getMessage() returns.
        super(message);
        this.code = code;
    }
}
