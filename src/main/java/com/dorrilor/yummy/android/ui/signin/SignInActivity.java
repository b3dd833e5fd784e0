/*
 * Collects the phone and password, checks that both are non-empty, and sends a login request
 * carrying the MiPush registration id. While the request is pending, the sign-in button cannot be
 * clicked and a cancellable loading dialog is shown. Each outcome that keeps the screen open makes
 * the button clickable again. The activity finishes with RESULT_OK after a login, or after the
 * register screen returns RESULT_OK; a result from the forgot-password screen changes nothing.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.BaseFragmentActivity;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 登录: phone and password. A successful login stores the user (UserInfo.login) and closes the
 * screen; registration and password recovery open from here, and a finished registration counts
 * as signed in.
 */
public class SignInActivity extends BaseFragmentActivity {
    /**
     * These are the request codes passed to showFragmentForResult; onActivityResult acts only on
     * REGISTER_CODE.
     */
    private static final int REGISTER_CODE = 1;
    private static final int FORGET_PASSWORD_CODE = 2;

    @InjectView(R.id.phone_et)
    EditTextWithClearButton phoneEt;
    @InjectView(R.id.password_et)
    EditTextWithClearButton passwordEt;
    @InjectView(R.id.sign_in_tv)
    TextView signInTv;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.inject(this);
        dialog = Methods.createLoadingDialog(this);
        // Cancelling the loading dialog drops the pending login and lets the user try again.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                signInTv.setClickable(true);
                RequestManager.cancelAll(SignInActivity.this);
            }
        });
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        finish();
    }

    @OnClick(R.id.sign_in_tv)
    protected void clickSignIn() {
        // The button is disabled before any check so a second tap cannot start a parallel login;
        // each path that keeps the screen open enables it again.
        signInTv.setClickable(false);
        AppMethods.hideSoftInputMethods(getCurrentFocus());

        // Both values are trimmed, so a field holding only spaces counts as empty and is rejected.
        String phone = phoneEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        // Empty fields are rejected here, so no request is sent.
        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast("请输入手机号码", true, true);
            signInTv.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(password)) {
            AppMethods.showToast("请输入密码", true, true);
            signInTv.setClickable(true);
            return;
        }
        signIn(phone, password);
    }

    private void signIn(final String phone, String password) {
        Methods.showDialog(this, dialog);
        // getRegId can return null, for example before push registration has finished; an empty
        // string is sent in that case.
        String pushToken = MiPushClient.getRegId(getApplicationContext());
        ApiRequestFactory.login(this, phone, password, pushToken == null ? "" : pushToken, UserInfoItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(SignInActivity.this, dialog);
                if (response != null) {
                    // The phone comes from the form because UserInfoItem has no phone field.
                    UserInfo.getInstance().login(phone, (UserInfoItem) response);
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    // A null response body leaves the user on the form with no message.
                    signInTv.setClickable(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(SignInActivity.this, dialog);
                signInTv.setClickable(true);
                // The server's message, e.g. a wrong password.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.register_tv)
    protected void clickRegister() {
        TerminalActivity.showFragmentForResult(this, RegisterFragment.class, null, REGISTER_CODE);
    }

    @OnClick(R.id.forget_password_tv)
    protected void clickForgetPassword() {
        TerminalActivity.showFragmentForResult(this, ForgetPasswordFragment.class, null, FORGET_PASSWORD_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterFragment logs the user in before it returns RESULT_OK.
        if (requestCode == REGISTER_CODE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests still tagged with this activity so that none of their listeners run
        // after it is destroyed.
        RequestManager.cancelAll(this);
        super.onDestroy();
    }
}
