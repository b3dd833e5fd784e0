/*
 * Chooses at launch between the welcome page and the home screen, then finishes itself on both
 * branches so it never stays in the back stack. openFirstActivity restarts the app from this
 * screen: it starts it with clear-top and new-task flags and then finishes every activity that
 * ActivityStack tracks.
 */
package com.dorrilor.yummy.android.ui.launcher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.base.activity.BaseActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.welcome.WelcomeFragment;

/**
 * 这个界面在进入应用的时候, 先检查是否需要进入引导页面
 * 若需要, 显示引导页面
 * 若不需要, 直接跳转HomeActivity
 */
public class FirstActivity extends BaseActivity {

    public static void openFirstActivity(Context context) {
        Intent i = new Intent(context, FirstActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this be started from a context that is not an activity, such
        // as a fragment callback's application context.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
        // 结束所有的栈内activity
        ActivityStack.getInstance().finishAllActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is a static field on YummyApplication, so it starts as false again whenever the
        // process is restarted.
        if (!YummyApplication.welcomePageShowed) {
            WelcomeFragment.show(this, 1000L);
        } else {
            checkGoingTo(this);
        }
        // Reached after either branch, so this activity only routes and leaves no entry behind.
        finish();
    }

    public static void checkGoingTo(Context context) {
        HomeActivity.openHomeActivity(context);
    }
}
