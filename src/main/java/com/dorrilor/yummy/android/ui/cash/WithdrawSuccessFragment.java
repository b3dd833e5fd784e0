/*
 * Last screen of a withdrawal, showing the bank and the amount. show() packs the card info and the
 * amount into arguments and opens the fragment. onCreate reads them back before the view is built,
 * and onViewCreated writes them into the labels. The finish view records an analytics event and
 * opens the home activity.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.cash.model.WithdrawCardInfo;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.umeng.analytics.MobclickAgent;

public class WithdrawSuccessFragment extends BaseFragment {

    @InjectView(R.id.bankname_tv)
    TextView banknameTv;
    @InjectView(R.id.money_tv)
    TextView moneyTv;
    @InjectView(R.id.finish_text_button)
    TextView finishBtn;

    WithdrawCardInfo cardInfo;
    float money;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, cardInfo stays null and money stays 0. onViewCreated calls
        // cardInfo.getBank() with no null check, so the screen needs the arguments that show()
        // sets.
        Bundle args = getArguments();
        if (args != null) {
            cardInfo = (WithdrawCardInfo) args.getSerializable("cardInfo");
            money = args.getFloat("money");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw_success, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Shows the bank name, then the card ending given by bank_card.
        banknameTv.setText(cardInfo.getBank().getBank_name() + "  尾号" + cardInfo.getBank().getBank_card());

        // String.valueOf on a float gives "100.0" for 100 and "12.5" for 12.5, followed by the
        // yuan suffix.
        moneyTv.setText(String.valueOf(money) + "元");
    }

    public static void show(Context context, WithdrawCardInfo cardInfo, float money) {
        Bundle args = new Bundle();
        // The keys "cardInfo" and "money" must match the ones read in onCreate.
        args.putSerializable("cardInfo", cardInfo);
        args.putFloat("money", money);
        TerminalActivity.showFragment(context, WithdrawSuccessFragment.class, args);
    }

    @OnClick(R.id.finish_text_button)
    protected void finishWithDraw() {
        MobclickAgent.onEvent(getActivity(), "withdrawApplySuccessDoneButtonClick");
        // Opens the home activity; this fragment's own activity is not finished here.
        HomeActivity.openHomeActivity(getActivity());
    }
}
