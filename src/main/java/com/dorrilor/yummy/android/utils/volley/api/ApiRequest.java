package com.dorrilor.yummy.android.utils.volley.api;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * One API call: the params are POSTed form-encoded (values by String.valueOf), the JSON response
 * goes to a VolleyListenerImpl and a Volley error to the listener's onErrorResponse.
 */
public class ApiRequest {

    private String url;
    private int method;
    private Hashtable<String, Object> params;
    private Class dataClass;
    private String gsonKey;
    private ApiRequestListener apiRequestListener;
    private Request<JSONObject> request;

    /**
     * @param dataClass the class the payload is parsed into; null gives the payload's JSON text
     * @param gsonKey   the response key holding the payload ("data"); empty = the whole response
     */
    public ApiRequest(String url, int method, Hashtable<String, Object> params, Class dataClass,
                      String gsonKey, ApiRequestListener apiRequestListener) {
        this.url = url;
        this.method = method;
        this.params = params;
        this.dataClass = dataClass;
        this.gsonKey = gsonKey;
        this.apiRequestListener = apiRequestListener;
    }

    /**
     * The Volley request, made on the first call; later calls return the same one (sendRequest
     * sets its retry policy, then queues it).
     */
    public Request<JSONObject> getRequest() {
        // Built once. params are copied into the form at this point, so later changes to params
        // are not sent.
        if (request == null) {
            Map<String, String> formParams = new HashMap<String, String>();
            // Null params send an empty form.
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // A Hashtable holds no null keys or values, so each value is its own
                    // toString(), e.g. Integer 3 is sent as "3".
                    formParams.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            request = new FormJsonRequest(method, url, formParams, new VolleyListenerImpl(this),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // With no listener, the error is dropped.
                            if (apiRequestListener != null) {
                                apiRequestListener.onErrorResponse(error);
                            }
                        }
                    });
        }
        return request;
    }

    public Class getDataClass() {
        return dataClass;
    }

    public String getGsonKey() {
        return gsonKey;
    }

    public ApiRequestListener getApiRequestListener() {
        return apiRequestListener;
    }

    /**
     * Sends a form and reads the answer as a JSON object. Not cached: every call reaches the
     * server.
     */
    private static class FormJsonRequest extends Request<JSONObject> {
        private final Map<String, String> params;
        private final Response.Listener<JSONObject> listener;

        FormJsonRequest(int method, String url, Map<String, String> params,
                        Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.params = params;
            this.listener = listener;
            // Volley neither stores this response in its cache nor answers it from there.
            setShouldCache(false);
        }

        @Override
        protected Map<String, String> getParams() {
            // Volley form-encodes these in UTF-8 as the body, only for methods that have one
            // (POST, PUT, PATCH). A GET sends none of them.
            return params;
        }

        @Override
        protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
            try {
                // Uses the charset named in the Content-Type header, or UTF-8 when none is named.
                String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
                // A body that is not a JSON object, e.g. an array, throws JSONException and
                // reaches the error listener as a ParseError.
                return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(JSONObject response) {
            // Volley calls this on the main thread.
            listener.onResponse(response);
        }
    }
}
