/*
 * Screen where the user types feedback and sends it. onCreateView inflates the layout and injects
 * the views. save checks the text and passes it to sendFeedback, which submits it through
 * ApiRequestFactory. A non-null reply shows a confirmation toast and closes the hosting activity,
 * an error shows the error's message, and the back view closes the activity without sending.
 */
package com.dorrilor.yummy.android.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class FeedbackFragment extends BaseFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        // Injection has to follow inflation so that feedbackEt and both click handlers are in
        // place before any click reaches save.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @InjectView(R.id.feedback_et)
    EditText feedbackEt;

    private void sendFeedback(String content){
        ApiRequestFactory.submitFeedback(this, content, Object.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // A null success response is ignored: no toast is shown and the screen stays open.
                if(response != null){
                    AppMethods.showToast("您的反馈已经提交");
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }

    @OnClick(R.id.save_tv)
    protected void save(){
        String content = feedbackEt.getText().toString();
        // An empty text stops here with a prompt toast, so no request is ever sent with empty
        // content.
        if(StringUtil.isEmpty(content)){
            AppMethods.showToast("请输入要反馈的问题");
            return;
        }
        sendFeedback(content);
    }

}
