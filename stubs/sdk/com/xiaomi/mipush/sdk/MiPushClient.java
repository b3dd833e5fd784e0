// Stand-in for the Xiaomi MiPush SDK, which no package registry serves; written from this app's
// calls.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the registration id that the last successful "register" result delivered to a
 * PushMessageReceiver.
 */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    private static final String PREFS_NAME = "mipush";

    private static final String KEY_REG_ID = "reg_id";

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
