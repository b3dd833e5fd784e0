/*
 * Screen for changing the user's nickname. After injection, onViewCreated puts the current name
 * from UserInfoManager into the field as a hint. save sends the typed name through
 * ApiRequestFactory. On a non-null reply the name returned by the server is stored in
 * UserInfoManager and the activity closes, and on an error the message is shown as a toast.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfoManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class NicknameFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nickname, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The current name is set only as a hint, so it never becomes part of the text that save
        // reads.
        nicknameEt.setHint(UserInfoManager.getInstance().getUserName());
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @InjectView(R.id.nickname_et)
    EditTextWithClearButton nicknameEt;

    @OnClick(R.id.save_tv)
    protected void save(){
        String nickname = nicknameEt.getText().toString();
        // Empty input returns silently, with no toast and no request.
        if(StringUtil.isEmpty(nickname))return;


        ApiRequestFactory.updateNickname(this, nickname, UserInfo.class, new ApiRequestListener<UserInfo>() {
            @Override
            public void onSuccessResponse(UserInfo response) {
                if(response != null){
                    // The stored name is taken from the response, not from the typed text.
                    // PersonInfoFragment reloads it on resume, so its label shows whatever the
                    // server returned.
                    UserInfoManager.getInstance().setUserName(response.getUserName());
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }

}
