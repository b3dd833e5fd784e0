/*
 * Plain Activity base that registers each instance with the ActivityStack singleton from onCreate
 * to onDestroy. This lets finishAllActivity and getSize see it for that whole span, even while it
 * is finishing.
 */
package com.dorrilor.yummy.android.ui.base.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dorrilor.yummy.android.ui.base.ActivityStack;

/**
 * 基础Activity, 在ActivityStack中登记自己
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
