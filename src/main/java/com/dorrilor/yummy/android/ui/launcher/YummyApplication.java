/*
 * Sets up process-wide services once, before any activity runs: app info with the build's debug
 * flag, the Fresco image pipeline and push registration.
 */
package com.dorrilor.yummy.android.ui.launcher;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.dorrilor.yummy.android.BuildConfig;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.xiaomi.mipush.sdk.MiPushClient;

public class YummyApplication extends Application {

    /**
     * Static, so it lasts only as long as the process; FirstActivity reads it to decide whether to
     * show the welcome page.
     */
    public static boolean welcomePageShowed = false;

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo.initApp(this, BuildConfig.DEBUG);
        // fresco 一定要初始化
        Fresco.initialize(this);
        // The push service answers with a "register" result that MiPushReceiver uploads.
        MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
    }
}
