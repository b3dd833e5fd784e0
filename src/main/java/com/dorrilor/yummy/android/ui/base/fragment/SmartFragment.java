/*
 * Lets a fragment answer its host BaseFragmentActivity's back-press, key-down and blank-area
 * soft-input queries, by registering itself as all three listeners on attach and removing itself
 * on detach. The defaults all return false, so subclasses override the ones they need.
 */
package com.dorrilor.yummy.android.ui.base.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.dorrilor.yummy.android.ui.base.activity.BaseFragmentActivity;

public class SmartFragment extends BaseFragment implements BaseFragmentActivity.IOnBackPressedListener,
        BaseFragmentActivity.IOnKeyDownListener,
        BaseFragmentActivity.IHideSoftInputInBlankAreaListener {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // With any other host nothing is registered, so these overrides are never asked.
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity)activity).setOnBackPressedListener(this);
            ((BaseFragmentActivity)activity).setOnKeyDownListener(this);
            ((BaseFragmentActivity)activity).setHideSoftInputInBlankAreaListener(this);
        }
    }

    @Override
    public void onDetach() {
        FragmentActivity myActivity = getActivity();
        if (myActivity instanceof BaseFragmentActivity) {
            // Clears a listener only if it is still this fragment, so a fragment registered after
            // this one keeps its slot.
            if (this == ((BaseFragmentActivity)myActivity).getOnBackPressedListener()) {
                ((BaseFragmentActivity)myActivity).setOnBackPressedListener(null);
            }
            if (this == ((BaseFragmentActivity)myActivity).getOnKeyDownListener()) {
                ((BaseFragmentActivity)myActivity).setOnKeyDownListener(null);
            }
            if (this == ((BaseFragmentActivity)myActivity).getHideSoftInputInBlankAreaListener()) {
               ((BaseFragmentActivity) myActivity).setHideSoftInputInBlankAreaListener(null);
            }
        }
        // Runs after the cleanup, which needs getActivity to reach the host.
        super.onDetach();
    }

    @Override
    public boolean onBackPressed() {
        // 子类需要复写该方法响应返回键。如果处理后方法需要继续返回，返回false；处理后不再往下传递，返回true
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 子类需要复写该方法响应按键事件。如果处理后方法需要继续向下传递，返回false；处理后不再往下传递，返回true
        return false;
    }

    @Override
    public boolean isHideSoftInputInBlankArea() {
        // 子类需要复写该方法返回true，则点击空白区域会收起输入法
        return false;
    }
}
