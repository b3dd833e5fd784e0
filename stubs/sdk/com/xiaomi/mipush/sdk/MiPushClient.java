// Stand-in for the Xiaomi MiPush SDK, which no package registry serves; written from this app's
// calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.UUID;

/**
 * Registers the app for push and keeps the registration id that the last successful "register"
 * result delivered to a PushMessageReceiver.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS_NAME = "mipush";

    private static final String KEY_REG_ID = "reg_id";

    /**
     * Does the push service's part of registering: assigns this app on this device a registration
     * id (the stored one once there is one) and delivers the "register" result to the app's
     * PushMessageReceiver as a broadcast.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        String regId = getRegId(context);
        if (regId == null) {
            // The id is made on the device, unlike MiPush, where the push servers assign it.
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage(COMMAND_REGISTER, 0, Collections.singletonList(regId)));
        context.sendBroadcast(intent);
    }

    /**
     * @return the stored registration id, or null before a successful register result
     */
    public static String getRegId(Context context) {
        return prefs(context).getString(KEY_REG_ID, null);
    }

    static void setRegId(Context context, String regId) {
        prefs(context).edit().putString(KEY_REG_ID, regId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
