/*
 * Fragment-hosting base activity that registers itself in ActivityStack for its lifetime. It lets
 * one listener of each kind intercept back presses, key presses and touches outside the focused
 * text field. The public setters install the listeners, and each hook asks its listener first. The
 * FragmentActivity default runs only when no listener is set or the listener declines. Touches are
 * never swallowed: the soft-input check runs on ACTION_DOWN, and the event is then dispatched
 * normally.
 */
package com.dorrilor.yummy.android.ui.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.utils.app.AppMethods;

/**
 * 基础FragmentActivity, 在ActivityStack中登记自己, 并把返回键、按键和点击空白区域交给当前的Fragment
 * (见 SmartFragment) 先处理
 */
public class BaseFragmentActivity extends FragmentActivity {

    public interface IOnBackPressedListener {
        /**
         * @return true：已处理, 不再往下传递；false：继续交给activity处理
         */
        boolean onBackPressed();
    }

    public interface IOnKeyDownListener {
        /**
         * @return true：已处理, 不再往下传递；false：继续交给activity处理
         */
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    public interface IHideSoftInputInBlankAreaListener {
        /**
         * @return true：点击输入框以外的区域时收起输入法
         */
        boolean isHideSoftInputInBlankArea();
    }

    /**
     * Each slot holds at most one listener. A later setter call replaces the earlier listener, and
     * setting null turns that hook off.
     */
    private IOnBackPressedListener mOnBackPressedListener;
    private IOnKeyDownListener mOnKeyDownListener;
    private IHideSoftInputInBlankAreaListener mHideSoftInputInBlankAreaListener;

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

    @Override
    public void onBackPressed() {
        // The listener gets the first say; only an unconsumed back reaches the activity.
        if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
            return;
        }
        // Reached with no listener, or when the listener returned false, so the normal
        // FragmentActivity back handling runs.
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true reports the key as consumed. Otherwise the default handling for that key
        // still runs.
        if (mOnKeyDownListener != null && mOnKeyDownListener.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch that starts outside the focused EditText hides the IME; the touch itself is
        // still delivered as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && mHideSoftInputInBlankAreaListener != null
                && mHideSoftInputInBlankAreaListener.isHideSoftInputInBlankArea()) {
            View focused = getCurrentFocus();
            // Only an EditText focus counts. With nothing focused, getCurrentFocus returns null
            // and the instanceof test is false.
            if (focused instanceof EditText && !isTouchInView(focused, ev)) {
                AppMethods.hideSoftInputMethods(focused);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Both sides use screen coordinates: the view's on-screen origin plus its size, against
     * getRawX and getRawY. Example: a view at (100, 400) of size 300x80 spans x 100..399 and y
     * 400..479. Rect.contains excludes the right and bottom edges, so a touch at (400, 450) counts
     * as outside.
     */
    private static boolean isTouchInView(View view, MotionEvent ev) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) ev.getRawX(), (int) ev.getRawY());
    }

    public IOnBackPressedListener getOnBackPressedListener() {
        return mOnBackPressedListener;
    }

    public void setOnBackPressedListener(IOnBackPressedListener listener) {
        this.mOnBackPressedListener = listener;
    }

    public IOnKeyDownListener getOnKeyDownListener() {
        return mOnKeyDownListener;
    }

    public void setOnKeyDownListener(IOnKeyDownListener listener) {
        this.mOnKeyDownListener = listener;
    }

    public IHideSoftInputInBlankAreaListener getHideSoftInputInBlankAreaListener() {
        return mHideSoftInputInBlankAreaListener;
    }

    public void setHideSoftInputInBlankAreaListener(IHideSoftInputInBlankAreaListener listener) {
        this.mHideSoftInputInBlankAreaListener = listener;
    }
}
