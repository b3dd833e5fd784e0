/*
 * Shows the pay-success screen. onCreateView inflates the layout and binds its views, and the back
 * icon closes the hosting activity.
 */
package com.dorrilor.yummy.android.ui.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;

public class PaySuccessFragment extends BaseFragment {

    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;
    @InjectView(R.id.goto_detail_tv)
    TextView gotoDetailTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View r=inflater.inflate(R.layout.fragment_pay_success,container,false);
        ButterKnife.inject(this,r);
        return r;
    }

    /**
     * Finishes the whole host activity rather than popping a back stack.
     */
    @OnClick(R.id.back_iv)
    protected void clickBack(){
        getActivity().finish();
    }
}
