/*
 * Checks three app rules without a full screen flow. Opening Home from one screen finishes the
 * screens opened before it. NetworkUtil answers for a missing network and for mobile networks,
 * which are set through Robolectric's connectivity shadow. VolleyListenerImpl passes an array
 * payload from an answer to an ApiRequest's listener.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.mine.FeedbackFragment;
import com.dorrilor.yummy.android.ui.mine.SetupFragment;
import com.dorrilor.yummy.android.utils.NetworkUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequest;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.dorrilor.yummy.android.utils.volley.api.VolleyListenerImpl;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Core rules no screen test covers directly: opening Home finishes the other screens; the network state
 * every request reports; how an answer's payload reaches the listener.
 */
public class CoreRulesTest extends AppTestCase {

    @Test
    public void openingHomeFinishesTheOtherScreens() {
        TerminalActivity first = open(SetupFragment.class, null);
        TerminalActivity second = open(FeedbackFragment.class, null);
        // Called from the second screen, openHomeActivity also finishes the first, and Home is the
        // next activity started.
        HomeActivity.openHomeActivity(second);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        startNext(HomeActivity.class);
    }

    /** No active network is a failed connection; a mobile network is told by its subtype. */
    @Test
    public void networkStateWithoutNetworkAndOnMobile() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network counts as a failed connection, and a reason is still returned for
        // it.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(NetworkUtil.CONNECT_STATE_CONNECT_FAIL, NetworkUtil.getConnectState(app));
        assertTrue(NetworkUtil.getConnectFailReason(app) != null);

        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        // An EDGE subtype is reported by getNetworkType as CONNECT_TYPE_2G, while an LTE subtype
        // is reported by getConnectInfo as CONNECT_NETWORK_3G.
        assertEquals(NetworkUtil.CONNECT_TYPE_2G, NetworkUtil.getNetworkType(app));
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals(NetworkUtil.CONNECT_NETWORK_3G, NetworkUtil.getConnectInfo(app));
    }

    /** A success whose data is an array hands the listener the array's text. */
    @Test
    public void arrayPayloadReachesTheListener() throws Exception {
        // A one-slot array lets the anonymous listener store the result, because a local it
        // captures must be effectively final.
        Object[] got = new Object[1];
        ApiRequest request = new ApiRequest("", Request.Method.POST, null, null, "data", new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object result) {
                got[0] = result;
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });
        // onResponse is called directly with a code 0 answer, so no request goes out. The listener
        // receives the array's JSON text as a String.
        new VolleyListenerImpl(request).onResponse(new JSONObject("{\"code\":0,\"data\":[\"a\",\"b\"]}"));
        assertEquals("[\"a\",\"b\"]", got[0]);
    }
}
