package com.dorrilor.yummy.android.utils.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

/**
 * App-wide state, filled once by initApp from YummyApplication.onCreate.
 */
public class AppInfo {

    /** versionName of the package, "" if it has none; never null (it goes into a Hashtable) */
    public static String versionName = "";

    /** versionCode of the package */
    public static int versionCode = 0;

    /** 竖屏时的屏幕宽度(px), 与当前方向无关 */
    public static int screenWidthForPortrait = 0;

    /** 竖屏时的屏幕高度(px), 与当前方向无关 */
    public static int screenHeightForPortrait = 0;

    private static Context sAppContext;
    private static Handler sUIHandler;

    /**
     * Must run before getAppContext or getUIHandler is used; both return null until then.
     */
    public static void initApp(Application application, boolean isDebug) {
        // Only the application context is kept, so this static field holds no Activity.
        sAppContext = application.getApplicationContext();
        // Bound to the main looper, so posts run on the UI thread whichever thread makes them.
        sUIHandler = new Handler(Looper.getMainLooper());

        try {
            PackageInfo info = sAppContext.getPackageManager().getPackageInfo(sAppContext.getPackageName(), 0);
            versionName = info.versionName == null ? "" : info.versionName;
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure, versionName stays "" and versionCode stays 0.
            e.printStackTrace();
        }

        // The shorter side is the portrait width whatever the current orientation.
        DisplayMetrics dm = sAppContext.getResources().getDisplayMetrics();
        // Example: 1920x1080 in landscape gives a width of 1080 and a height of 1920.
        screenWidthForPortrait = Math.min(dm.widthPixels, dm.heightPixels);
        screenHeightForPortrait = Math.max(dm.widthPixels, dm.heightPixels);
    }

    /**
     * The application context (not an Activity).
     */
    public static Context getAppContext() {
        return sAppContext;
    }

    /**
     * A Handler on the main looper, for touching views from callbacks.
     */
    public static Handler getUIHandler() {
        return sUIHandler;
    }
}
