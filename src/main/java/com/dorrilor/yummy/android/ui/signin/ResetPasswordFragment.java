/*
 * Collects a new password twice and submits it to the password-retrieve request, along with a
 * phone number and verify code passed in through the fragment arguments. Those arguments are read
 * in onActivityCreated; without a Bundle, mobile and verifyCode stay null. clickSave validates
 * length and match locally and keeps the save button unclickable while it checks. resetPassword
 * shows a loading dialog; success shows a toast and finishes the activity with RESULT_OK, while an
 * error re-enables the button.
 */
package com.dorrilor.yummy.android.ui.signin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.SmartFragment;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class ResetPasswordFragment extends SmartFragment {
    @InjectView(R.id.password_et)
    EditTextWithClearButton passwordEt;
    @InjectView(R.id.password_again_et)
    EditTextWithClearButton passwordAgainEt;
    @InjectView(R.id.save_tv)
    TextView saveTv;
    /**
     * Loading dialog whose cancel re-enables save and drops this fragment's outstanding requests.
     */
    private Dialog dialog;
    /**
     * Read from the "phone" argument; verifyCode below comes from "verifyCode".
     */
    private String mobile;
    private String verifyCode;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        ButterKnife.inject(this, rootView);
        dialog = Methods.createLoadingDialog(getActivity());
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                saveTv.setClickable(true);
                // The requests are tagged with the fragment, so they are cancelled by it.
                RequestManager.cancelAll(ResetPasswordFragment.this);
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Read after the view exists but before any click can reach resetPassword, which sends
            // these values.
            mobile = args.getString("phone");
            verifyCode = args.getString("verifyCode");
        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBackIv() {
        getActivity().finish();
    }

    @OnClick(R.id.save_tv)
    protected void clickSave() {
        // Disabled before checks; each failing branch below sets it clickable again.
        saveTv.setClickable(false);
        String password = passwordEt.getText().toString().trim();
        final String passwordAgain = passwordAgainEt.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请输入新密码", true, true);
            return;
        } else if (password.length() < 6 || password.length() > 20 || Methods.isHaveChina(password)) {
            saveTv.setClickable(true);
            AppMethods.showToast("密码为6-20位字母、数字、符号", true, true);
            return;
        }
        if (TextUtils.isEmpty(passwordAgain)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请确认密码", true, true);
        } else if (!password.equals(passwordAgain)) {
            saveTv.setClickable(true);
            AppMethods.showToast("两次输入的密码不一致", true, true);
        } else {
            // The push token is passed as an empty string.
            resetPassword(password, "");
        }
    }

    private void resetPassword(String password, String push_token) {
        Methods.showDialog(getActivity(), dialog);
        // Owned by this fragment, so cancelling the loading dialog cancels this request.
        ApiRequestFactory.retrievePassword(this, mobile, password, push_token, verifyCode, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // Re-enabled before finishing, so the button works again even if the activity
                // stays on screen.
                saveTv.setClickable(true);
                AppMethods.showToast("修改成功");
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                saveTv.setClickable(true);
                // Only ApiError messages reach the user; other Volley failures just dismiss the
                // dialog and re-enable save.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    /**
     * Lets the base fragment hide the keyboard when the user taps blank space.
     */
    @Override
    public boolean isHideSoftInputInBlankArea() {
        return true;
    }
}
