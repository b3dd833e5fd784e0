/*
 * Turns push payloads into notifications and navigation. A JSON payload is read into the "alert"
 * text plus optional keys, which default to "". buildIntent then maps the type key t to a fragment
 * name and puts it, together with d, as extras on a HomeActivity intent.
 * showNotificationWithIntent posts a notification that opens that intent, while
 * buildIntentFromJson serves the click path in MiPushReceiver. registerPushToken uploads the Mi
 * push registration id, and the manager is a holder-based singleton.
 */
package com.dorrilor.yummy.android.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsNotificationManager {
    public static NewsNotificationManager getInstance() {
        return NewsNotificationManagerHolder.instance;
    }

    public void showNotificationFromJson(Context context,String message) {
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject params = new JSONObject(message);
                // "alert" is required: if it is missing, getString throws JSONException, which is
                // caught below, and no notification is shown.
                String msg = params.getString("alert");
                String t, d, v, st, ct, ac, pd;
                // Each optional key becomes "" unless it is present and non-empty. For example,
                // {"alert":"hi","t":"spxq"} gives t = "spxq" and "" for d, v, st, ct, ac and pd.
                t = params.has("t") && !TextUtils.isEmpty(params.getString("t")) ? params.getString("t") : "";
                d = params.has("d") && !TextUtils.isEmpty(params.getString("d")) ? params.getString("d") : "";
                v = params.has("v") && !TextUtils.isEmpty(params.getString("v")) ? params.getString("v") : "";
                st = params.has("st") && !TextUtils.isEmpty(params.getString("st")) ? params.getString("st") : "";
                ct = params.has("ct") && !TextUtils.isEmpty(params.getString("ct")) ? params.getString("ct") : "";
                ac = params.has("ac") && !TextUtils.isEmpty(params.getString("ac")) ? params.getString("ac") : "";
                pd = params.has("pd") && !TextUtils.isEmpty(params.getString("pd")) ? params.getString("pd") : "";
                // buildIntent reads only t and d; the other values are passed along but never put
                // into the intent.
                showNotification(context,msg, t, d, v, st, ct, ac, pd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void showNotification(Context context,String msg, String t, String d, String v, String st, String ct, String ac, String pd) {
        Intent notificationIntent = buildIntent(context,t, d, v, st, ct, ac, pd);
        // A distinct action per call makes the intents differ under Intent.filterEquals. Because
        // of this, PendingIntent.getActivity with request code 0 and flags 0 does not hand back an
        // earlier PendingIntent carrying old extras. Two calls in the same millisecond would still
        // share one action.
        notificationIntent.setAction(String.valueOf(System.currentTimeMillis()));
        showNotificationWithIntent(context,msg, notificationIntent);
    }

    public void showNotificationWithIntent(Context context,String msg, Intent notificationIntent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.app_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.app_launcher))
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setVibrate(new long[]{500, 1500, 1000, 2000})
                .setContentTitle("您有新的消息")
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND)     //设置声音
                .setLights(1,1000,1000);
        Notification notification = builder.build();
        // Set after build, so the notification opens this PendingIntent when tapped, and
        // auto-cancel dismisses it.
        notification.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already in use replaces that notification, so the id from StringUtil
        // decides whether earlier ones stay.
        manager.notify(StringUtil.generateNotificationId(), notification);
    }

    //跳转到指定页的intent
    public Intent buildIntentFromJson(Context context, String message) {
        String t, d, v, st, ct, ac, pd;
        // When the message is empty or fails to parse, the caller gets this plain HomeActivity
        // intent with no extras.
        Intent intent = new Intent(context, HomeActivity.class);
        if (!TextUtils.isEmpty(message)) {
            try {
                JSONObject params = new JSONObject(message);
                t = params.has("t") && !TextUtils.isEmpty(params.getString("t")) ? params.getString("t") : "";
                d = params.has("d") && !TextUtils.isEmpty(params.getString("d")) ? params.getString("d") : "";
                v = params.has("v") && !TextUtils.isEmpty(params.getString("v")) ? params.getString("v") : "";
                st = params.has("st") && !TextUtils.isEmpty(params.getString("st")) ? params.getString("st") : "";
                ct = params.has("ct") && !TextUtils.isEmpty(params.getString("ct")) ? params.getString("ct") : "";
                ac = params.has("ac") && !TextUtils.isEmpty(params.getString("ac")) ? params.getString("ac") : "";
                pd = params.has("pd") && !TextUtils.isEmpty(params.getString("pd")) ? params.getString("pd") : "";
                // Uses the same t and d mapping as showNotificationFromJson, so a clicked
                // notification opens the same page a local one would.
                intent = buildIntent(context, t, d, v, st, ct, ac, pd);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return intent;
    }

    public Intent buildIntent(Context context, String t, String d, String v, String st, String ct, String ac, String pd) {
        Log.e("mipush t", t);
        Log.e("mipush d", d);
        Intent notificationIntent = new Intent(context, HomeActivity.class);
        // Any t value not matched here, including "", leaves the intent without extras. For
        // example, t = "ddxq" with d = "123" yields fragment = "orderdetailfragment" and data =
        // "123".
        if ("h5".equals(t)) {
            //跳转到h5页面
            Bundle b1 = new Bundle();
            b1.putString("fragment", "webfragment");
            b1.putString("data", d);
            notificationIntent.putExtras(b1);
        } else if ("qwcxq".equals(t)) {
            //跳转到购物车
            Bundle b2 = new Bundle();
            b2.putString("fragment", "shoppingcartfragment");
            b2.putString("data", d);
            notificationIntent.putExtras(b2);
        } else if ("ztxq".equals(t)) {
            //跳转至专题详情
            Bundle b3 = new Bundle();
            b3.putString("fragment", "topicdetailfragment");
            b3.putString("data", d);
            notificationIntent.putExtras(b3);
        } else if ("spxq".equals(t)) {
            //跳转至商品详情
            Bundle b4 = new Bundle();
            b4.putString("fragment", "productdetailfragment");
            b4.putString("data", d);
            notificationIntent.putExtras(b4);
        } else if ("yqhy".equals(t)) {
            //跳转至邀请好友
            Bundle b5 = new Bundle();
            b5.putString("fragment", "yaoqinghaoyou");
            b5.putString("data", d);
            notificationIntent.putExtras(b5);
        } else if ("ddxq".equals(t)) {
            //跳转至订单详情
            Bundle b6 = new Bundle();
            b6.putString("fragment", "orderdetailfragment");
            b6.putString("data", d);
            notificationIntent.putExtras(b6);
        }
        return notificationIntent;
    }

    private static class NewsNotificationManagerHolder {
        public static NewsNotificationManager instance = new NewsNotificationManager();
    }

    public void registerPushToken(Context context) {
        // The registration id is read from the application context and uploaded as is. Success is
        // ignored, and failure is only logged, with no retry.
        String tokenString = MiPushClient.getRegId(context.getApplicationContext());
        ApiRequestFactory.uploadPushToken(context, tokenString, Object.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) { }

            @Override
            public void onErrorResponse(VolleyError error) {
                // String.valueOf turns a null error message into the text "null" so the log call
                // still gets a string.
                Log.e("mipush token error", String.valueOf(error.getMessage()));
            }
        });
    }
}
