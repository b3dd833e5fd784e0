/*
 * Drives a sign-up form: the user enters a phone number, requests an SMS verify code, types that
 * code and a password, then submits. Each text change reruns checkRegisterClickable, which enables
 * the register button only when all three trimmed fields are non-empty. The code button checks the
 * phone, starts the countdown view and sends the code request. The register button checks every
 * field, then shows a shared loading dialog and sends the registration request. Both actions
 * disable their button first and re-enable it on each local validation failure and on server
 * errors; a successful registration logs the user in and finishes the activity with RESULT_OK.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.SmartFragment;
import com.dorrilor.yummy.android.ui.view.CountDownTextView;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class RegisterFragment extends SmartFragment {

    @InjectView(R.id.phone_et)
    EditTextWithClearButton phoneEt;
    @InjectView(R.id.verify_code_et)
    EditTextWithClearButton verifyCodeEt;
    @InjectView(R.id.get_verify_code_cdtv)
    CountDownTextView getVerifyCodeCdtv;
    @InjectView(R.id.password_et)
    EditTextWithClearButton passwordEt;
    @InjectView(R.id.register_tv)
    TextView registerTv;
    /**
     * Built once per view creation and reused for every register request. Cancelling it re-enables
     * the register button and drops this fragment's outstanding requests.
     */
    private Dialog dialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Must run before the dialog setup and before any handler fires, because every click and
        // text handler reads the view fields it assigns.
        ButterKnife.inject(this, rootView);
        dialog = Methods.createLoadingDialog(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                registerTv.setClickable(true);
                // The requests are tagged with the fragment, so they are cancelled by it.
                RequestManager.cancelAll(RegisterFragment.this);
            }
        });
        return rootView;
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.get_verify_code_cdtv)
    protected void clickGetVerifyCodeCdtv() {
        // Disabled before validation so repeated taps are ignored; each early return below turns
        // it back on.
        getVerifyCodeCdtv.setClickable(false);
        // Trimming means a phone made only of spaces counts as empty.
        final String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast("请输入手机号码", true, true);
            getVerifyCodeCdtv.setClickable(true);
            return;
        } else if (!Methods.validatePhone(phone)) {
            AppMethods.showToast("请输入正确的手机号码", true, true);
            getVerifyCodeCdtv.setClickable(true);
            return;
        }
        getVerifyCode(phone);

    }

    private void getVerifyCode(String phone) {
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                // The countdown starts before the request is sent and keeps running while it is in
                // flight; only the error path cancels it.
                getVerifyCodeCdtv.start();
            }
        });
        // Success does nothing here, so the countdown keeps running and the button stays
        // unclickable.
        ApiRequestFactory.sendVerifyCode(this, phone, "sms", "", new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only ApiError messages are shown; other Volley errors, such as network failures,
                // just reset the button without a message.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
                AppInfo.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // Re-enables the button and stops the countdown so the user can ask for a
                        // new code at once.
                        getVerifyCodeCdtv.setClickable(true);
                        getVerifyCodeCdtv.cancel();
                    }
                });

            }
        });
    }

    @OnClick(R.id.register_tv)
    protected void clickRegister() {
        // Disabled first so double submits are ignored while checks run. The keyboard is hidden
        // from whichever view holds focus.
        registerTv.setClickable(false);
        AppMethods.hideSoftInputMethods(getActivity().getCurrentFocus());

        final String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyCodeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast("请输入手机号码", true, true);
            registerTv.setClickable(true);
            return;
        } else if (!Methods.validatePhone(phone)) {
            AppMethods.showToast("请输入正确的手机号码", true, true);
            registerTv.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(verifyCode)) {
            AppMethods.showToast("请输入验证码", true, true);
            registerTv.setClickable(true);
            return;
        } else if (TextUtils.isEmpty(password)) {
            AppMethods.showToast("请输入密码", true, true);
            registerTv.setClickable(true);
            return;
        } else if (password.length() < 6 || password.length() > 20 || Methods.isHaveChina(password)) {
            AppMethods.showToast("密码为6-20位字母、数字、符号", true, true);
            registerTv.setClickable(true);
            return;
        }
        register(phone, password, verifyCode);


    }

    public void register(final String phone, String password, String verifyCode) {
        Methods.showDialog(getActivity(), dialog);
        // Sent with this fragment as owner, so the dialog's cancel listener can cancel it. The
        // response is parsed as UserInfoItem, and both callbacks dismiss the dialog first.
        ApiRequestFactory.register(this, phone, password, "", verifyCode, UserInfoItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // A null parsed response is treated as failure without a message: the button is
                // re-enabled and the screen stays open.
                if (response != null) {
                    // phone is final so this listener can hand it to login along with the parsed
                    // user item.
                    UserInfo.getInstance().login(phone, (UserInfoItem) response);
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    registerTv.setClickable(true);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                registerTv.setClickable(true);
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    @OnTextChanged(value = R.id.phone_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterPhoneEtTextChanged(Editable s) {
        checkRegisterClickable();
    }

    @OnTextChanged(value = R.id.verify_code_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterVerifyCodeEtTextChanged(Editable s) {
        checkRegisterClickable();
    }

    @OnTextChanged(value = R.id.password_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterPasswordEtTextChanged(Editable s) {
        checkRegisterClickable();
    }

    /**
     * Checks emptiness only; format and length rules run on click. It sets the enabled flag, which
     * is separate from the clickable flag the click handlers toggle.
     */
    private void checkRegisterClickable() {
        final String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyCodeEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(verifyCode) || TextUtils.isEmpty(password)) {
            registerTv.setEnabled(false);
        } else {
            registerTv.setEnabled(true);
        }
    }

    /**
     * Lets the base fragment hide the soft keyboard when the user taps an empty area.
     */
    @Override
    public boolean isHideSoftInputInBlankArea() {
        return true;
    }
}
