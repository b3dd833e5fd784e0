/*
 * Settings screen: shows the app version, and on logout asks for confirmation before calling the
 * logout API. A successful response clears local user data and restarts the app through
 * FirstActivity, which finishes every tracked activity including this one. Views are bound in
 * onCreateView and released in onDestroyView.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.launcher.FirstActivity;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

/**
 * 设置界面
 */
public class SetupFragment extends BaseFragment {

    @InjectView(R.id.cacsh_size_tv)
    TextView cacshSizeTv;
    @InjectView(R.id.version_tv)
    TextView versionTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setup, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Prefixes the version name with v, so a versionName of 1.2 is shown as v1.2.
        versionTv.setText("v" + AppInfo.versionName);

    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.clear_cacsh_fl)
    protected void clearAction() {

    }

    @OnClick(R.id.about_fl)
    protected void aboutAction() {

    }

    @OnClick(R.id.login_out_tv)
    protected void loginoutAction() {
        // Stops a second quick tap from stacking two confirmation dialogs.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        AlertDialog.Builder builder;
        // The themed builder constructor is used only from HONEYCOMB_MR2 up; older devices get the
        // default dialog theme.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
            builder = new AlertDialog.Builder(getActivity());
        } else {
            builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        }
        builder.setMessage("是否退出登录")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog closes itself on the positive button; logout then runs
                        // asynchronously while the screen stays open.
                        logout();
                    }
                })
                .setNegativeButton("否", null).create().show();

    }

    private void logout() {
        // Local user data is cleared only after the server confirms the logout. On error the user
        // stays logged in and is told so.
        ApiRequestFactory.logout(this, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // Local data is cleared before openFirstActivity finishes all activities, so the
                // relaunched screen starts logged out.
                UserInfo.getInstance().logout(getActivity());
                FirstActivity.openFirstActivity(getActivity());
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast("退出失败");
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset the two view fields are null and must not be used until onCreateView injects
        // them again.
        ButterKnife.reset(this);
    }
}
