/*
 * Reads the SIM operator code from the telephony service and returns "" instead of null.
 */
package com.dorrilor.yummy.android.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 设备(SIM卡)信息
 */
public class DeviceInfoUtils {

    /**
     * SIM卡运营商代码, 如 "46001"; 没有SIM卡时为 ""
     */
    public static String getDetailMobileOperator(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A null manager is handled like an unknown operator, so callers never get null.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }
}
