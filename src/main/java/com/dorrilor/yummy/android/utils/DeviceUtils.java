package com.dorrilor.yummy.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.dorrilor.yummy.android.utils.app.AppInfo;

import java.util.UUID;

/**
 * 设备相关: 设备id, 尺寸换算
 */
public class DeviceUtils {

    private static String sDeviceId;

    /**
     * The ANDROID_ID of the device, or, where there is none, a random id made once and kept in
     * the "device" SharedPreferences. Never null.
     */
    public static synchronized String getDeviceId() {
        // Cached after the first call. The lock stops two threads from each making and storing a
        // different random id.
        if (TextUtils.isEmpty(sDeviceId)) {
            Context context = AppInfo.getAppContext();
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences sp = context.getSharedPreferences("device", Context.MODE_PRIVATE);
                id = sp.getString("device_id", null);
                if (TextUtils.isEmpty(id)) {
                    id = UUID.randomUUID().toString();
                    // commit() writes before it returns, so the id is stored before it is handed
                    // out.
                    sp.edit().putString("device_id", id).commit();
                }
            }
            sDeviceId = id;
        }
        return sDeviceId;
    }

    /**
     * dp 转 px (四舍五入)
     */
    public static int dp2px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest. For example, 1dp at density 1.5 is 1.5 +
        // 0.5 = 2.0, which gives 2 rather than 1.
        return (int) (dp * scale + 0.5f);
    }
}
