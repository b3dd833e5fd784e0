/*
 * Handles a successful Volley JSON response for one ApiRequest by reading the envelope's "code"
 * and "msg". Code 0 takes the value under the request's Gson key, or the whole response when the
 * key is empty. It then turns that value into an instance of the request's dataClass with a Gson
 * that has custom deserializers for the app's models, or passes it on as text. A nonzero code goes
 * to the listener as an ApiError. Any exception thrown before the success call shows a toast and
 * is reported as a ParseError.
 */
package com.dorrilor.yummy.android.utils.volley.api;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.address.model.AddressItemDeserializer;
import com.dorrilor.yummy.android.ui.address.model.AddressListRequestItem;
import com.dorrilor.yummy.android.ui.address.model.AddressListRequestItemDeserializer;
import com.dorrilor.yummy.android.ui.collection.model.CollectionListItem;
import com.dorrilor.yummy.android.ui.collection.model.CollectionListItemDeserializer;
import com.dorrilor.yummy.android.ui.order.model.CreateOrderItem;
import com.dorrilor.yummy.android.ui.order.model.CreateOrderItemDeserializer;
import com.dorrilor.yummy.android.ui.order.model.PreOrderItem;
import com.dorrilor.yummy.android.ui.order.model.PreOrderItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.ActivityItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ActivityItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductDetailItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductDetailItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductDictItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductDictItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.ShareInfoItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.ShareInfoItemDeserializer;
import com.dorrilor.yummy.android.ui.panicbuying.model.StandardItem;
import com.dorrilor.yummy.android.ui.panicbuying.model.StandardItemDeserializer;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartItemDeserializer;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductItemDeserializer;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductsItem;
import com.dorrilor.yummy.android.ui.shoppingcart.model.ShoppingCartProductsItemDeserializer;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;

import org.json.JSONObject;

public class VolleyListenerImpl implements Response.Listener<JSONObject> {

    /**
     * Supplies the Gson key, the data class and the listener that decide how each response is
     * parsed and where it goes.
     */
    private ApiRequest mApiRequest;
    private Gson gson;

    public VolleyListenerImpl(ApiRequest apiRequest) {
        this.mApiRequest = apiRequest;
        // Each listener instance builds its own Gson. A model class with a custom deserializer
        // must be registered here, or Gson falls back to plain field mapping for it, including
        // where it is nested inside the requested class.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(ActivityItem.class, new ActivityItemDeserializer());
        gsonBuilder.registerTypeAdapter(ProductDetailItem.class, new ProductDetailItemDeserializer());
        gsonBuilder.registerTypeAdapter(ProductDictItem.class, new ProductDictItemDeserializer());
        gsonBuilder.registerTypeAdapter(ProductItem.class, new ProductItemDeserializer());
        gsonBuilder.registerTypeAdapter(ShareInfoItem.class, new ShareInfoItemDeserializer());
        gsonBuilder.registerTypeAdapter(StandardItem.class, new StandardItemDeserializer());
        gsonBuilder.registerTypeAdapter(ShoppingCartItem.class, new ShoppingCartItemDeserializer());
        gsonBuilder.registerTypeAdapter(ShoppingCartProductItem.class,new ShoppingCartProductItemDeserializer());
        gsonBuilder.registerTypeAdapter(ShoppingCartProductsItem.class,new ShoppingCartProductsItemDeserializer());
        gsonBuilder.registerTypeAdapter(AddressItem.class, new AddressItemDeserializer());
        gsonBuilder.registerTypeAdapter(AddressListRequestItem.class, new AddressListRequestItemDeserializer());
        gsonBuilder.registerTypeAdapter(CollectionListItem.class, new CollectionListItemDeserializer());
        gsonBuilder.registerTypeAdapter(CreateOrderItem.class, new CreateOrderItemDeserializer());
        gsonBuilder.registerTypeAdapter(PreOrderItem.class, new PreOrderItemDeserializer());
        this.gson = gsonBuilder.create();
    }

    @Override
    public void onResponse(JSONObject response) {
        // Logs the full response text at debug level under the tag volley_response.
        Log.d("volley_response", "success " + response.toString());
        // Set once the listener has its success call, so an exception it throws is not also
        // reported to it as an error.
        boolean delivered = false;
        try {
            // A response with no "code" keeps 0 and so counts as a success; a value getInt cannot
            // read as a number throws, and the catch below turns that into a ParseError.
            int code = 0;
            if (response.has("code")) {
                code = response.getInt("code");
            }
            // A missing "msg" leaves an empty message for the ApiError.
            String message = "";
            if (response.has("msg")) {
                message = response.getString("msg");
            }
            if (code == 0) {
                //成功
                Object data = new JSONObject();
                // An empty or null key makes the whole envelope, "code" and "msg" included, the
                // payload.
                if (TextUtils.isEmpty(mApiRequest.getGsonKey())) {
                    data = response;
                } else {
                    if (response.has(mApiRequest.getGsonKey())) {
                        // Any value is kept: an object, an array, a string or a number; its text
                        // is parsed or handed on below.
                        data = response.opt(mApiRequest.getGsonKey());
                    }
                }

                if (mApiRequest != null && mApiRequest.getApiRequestListener() != null) {
                    if (data != null) {
                        if (mApiRequest.getDataClass() != null) {
                            // Parses the payload's text; for example "data": null is kept as
                            // JSONObject.NULL, whose text "null" makes Gson return null, so the
                            // listener receives null.
                            Object result = gson.fromJson(data.toString(), mApiRequest.getDataClass());
                            // Set before the call, so an exception thrown inside the listener is
                            // not reported to it a second time as an error.
                            delivered = true;
                            mApiRequest.getApiRequestListener().onSuccessResponse(result);
                        } else {
                            delivered = true;
                            // A JSON string value arrives without quotes, and a number such as 5
                            // arrives as "5".
                            mApiRequest.getApiRequestListener().onSuccessResponse(data.toString());
                        }
                    } else {
                        // Not reached since any payload value is kept above; data is never null.
                        mApiRequest.getApiRequestListener().onSuccessResponse(new Object());
                    }

                }
            } else {
                //错误
                if (mApiRequest != null && mApiRequest.getApiRequestListener() != null) {
                    // Passes the server's code and msg on unchanged; for example code 1001 gives
                    // ApiError(1001, msg).
                    mApiRequest.getApiRequestListener().onErrorResponse(new ApiError(code, message));
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Skipped once the success call has been made, so the listener gets at most one of
            // success or error from this path.
            if (!delivered && mApiRequest != null && mApiRequest.getApiRequestListener() != null) {
                // The toast is posted to the UI handler because this callback may not be running
                // on the main thread. An exception thrown inside a listener's success call lands
                // here too, but is only printed.
                AppInfo.getUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the exception's own message, which may be null or technical text.
                        AppMethods.showToast(e.getMessage());
                    }
                }, 100);
                // Any failure before the success call, such as bad JSON or a Gson mismatch, is
                // reported as a ParseError.
                mApiRequest.getApiRequestListener().onErrorResponse(new ParseError(e));
            }
        }

    }
}
