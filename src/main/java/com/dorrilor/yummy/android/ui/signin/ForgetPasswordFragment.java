/*
 * Forgot-password screen: the user types a phone number, asks for an SMS code, types the code, and
 * moves on to ResetPasswordFragment. The Next button is enabled only while both inputs hold
 * non-blank text. Both clickable views are made unclickable while a step runs and are made
 * clickable again on every exit path. ResetPasswordFragment is opened for a result, and when it
 * reports RESULT_OK the whole activity finishes.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.SmartFragment;
import com.dorrilor.yummy.android.ui.view.CountDownTextView;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class ForgetPasswordFragment extends SmartFragment {
    /**
     * Request code that links the ResetPasswordFragment result back to onActivityResult.
     */
    private final int RESET_PASSWORD_CODE = 1;

    @InjectView(R.id.phone_et)
    EditTextWithClearButton phoneEt;
    @InjectView(R.id.verify_code_et)
    EditTextWithClearButton verifyCodeEt;
    @InjectView(R.id.get_verify_code_cdtv)
    CountDownTextView getVerifyCodeCdtv;
    @InjectView(R.id.next_tv)
    TextView nextTv;

    private Dialog dialog;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password, container, false);
        ButterKnife.inject(this, view);

        // If the dialog is cancelled, Next is made clickable again and every request tagged with
        // this fragment is dropped.
        dialog = Methods.createLoadingDialog(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                nextTv.setClickable(true);
                // The requests are tagged with the fragment, so they are cancelled by it.
                RequestManager.cancelAll(ForgetPasswordFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RESET_PASSWORD_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    // Success closes the host activity as well, not just this fragment. Other
                    // result codes leave this screen open.
                    getActivity().finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnTextChanged(value = R.id.phone_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterPhoneEtTextChanged(Editable editable) {
        checkNextClickable();
    }

    @OnTextChanged(value = R.id.verify_code_et, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    protected void afterVerifyCodeEtTextChanged(Editable editable) {
        checkNextClickable();
    }

    /**
     * Enabled only when both trimmed texts are non-empty. For example, a phone of three spaces
     * counts as empty and keeps Next disabled.
     */
    private void checkNextClickable() {
        String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyCodeEt.getText().toString().trim();
        nextTv.setEnabled(!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifyCode));
    }

    @OnClick(R.id.get_verify_code_cdtv)
    protected void clickGetVerifyCodeCdtv() {
        // Disabled before validating to block repeat requests. Each early return below restores
        // clickability, and otherwise only a request error restores it.
        getVerifyCodeCdtv.setClickable(false);

        String phone = phoneEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast("请输入手机号码", true, true);
            getVerifyCodeCdtv.setClickable(true);
            return;
        }

        if (!Methods.validatePhone(phone)) {
            AppMethods.showToast("请输入正确的手机号码", true, true);
            getVerifyCodeCdtv.setClickable(true);
            return;
        }

        getVerifyCode(phone);
    }

    private void getVerifyCode(final String phone) {
        // The countdown is started through the UI handler so the view is touched on the main
        // thread.
        AppInfo.getUIHandler().post(new Runnable() {
            @Override
            public void run() {
                getVerifyCodeCdtv.start();
            }
        });

        // Passing this fragment as the tag lets RequestManager.cancelAll(this) in the dialog's
        // cancel listener abort the request.
        ApiRequestFactory.sendVerifyCode(this, phone, "sms", "", new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {

            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Only ApiError messages are shown to the user. Other Volley errors reset the
                // countdown without a message.
                if (error instanceof ApiError)
                    AppMethods.showToast(error.getMessage());
                AppInfo.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        getVerifyCodeCdtv.setClickable(true);
                        getVerifyCodeCdtv.cancel();
                    }
                });
            }
        });
    }

    @OnClick(R.id.next_tv)
    protected void clickNext() {
        // Blocks repeated taps while the inputs are checked. Each failed check restores
        // clickability before returning.
        nextTv.setClickable(false);
        AppMethods.hideSoftInputMethods(getActivity().getCurrentFocus());
        String phone = phoneEt.getText().toString().trim();
        String verifyCode = verifyCodeEt.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            AppMethods.showToast("请输入手机号码", true, true);
            nextTv.setClickable(true);
            return;
        }

        if (!Methods.validatePhone(phone)) {
            AppMethods.showToast("请输入正确的手机号码", true, true);
            nextTv.setClickable(true);
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            AppMethods.showToast("请输入验证码", true, true);
            nextTv.setClickable(true);
            return;
        }

        // The phone number is checked again here because it may have been edited since the code
        // was requested.
        resetPassword(phone, verifyCode);
    }

    private void resetPassword(String phone, String verifyCode) {
        // Made clickable again before the next screen opens, so the button works if the user comes
        // back without a successful reset.
        nextTv.setClickable(true);

        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("verifyCode", verifyCode);

        // The bundle keys "phone" and "verifyCode" are how ResetPasswordFragment receives the
        // inputs. The result arrives in onActivityResult under RESET_PASSWORD_CODE.
        TerminalActivity.showFragmentForResult(this, ResetPasswordFragment.class, bundle, RESET_PASSWORD_CODE);
    }


    @Override
    public boolean isHideSoftInputInBlankArea() {
        return true;
    }
}
