/*
 * Withdrawal screen. When the view is created it requests the user's card info, which fills the
 * bank label, the tip and the amount hint, and records whether a card is bound. The next button is
 * enabled only for amounts that contain a non-zero digit. next() parses the amount and checks it
 * against the limit in the card info. With no bound card it opens AddBankCardFragment; otherwise
 * it asks for confirmation, then sends the withdrawal request, and on success shows
 * WithdrawSuccessFragment with the card info and the confirmed amount.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.cash.model.WithdrawCardInfo;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

public class WithdrawFragment extends BaseFragment {


    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.bankname_tv)
    TextView banknameTv;
    @InjectView(R.id.bank_tip_tv)
    TextView bankTipTv;
    @InjectView(R.id.money_withdraw_et)
    EditTextWithClearButton moneyWithdrawEt;
    @InjectView(R.id.next_tv)
    TextView nextTv;


    /**
     * Null until getCardInfo's request succeeds with a non-null reply; next() will not go on while
     * it is null.
     */
    WithdrawCardInfo cardInfo;
    /**
     * True when the card info has a bank entry. It decides whether next() opens the add-card flow
     * or the confirmation dialog.
     */
    boolean hasCard;
    /**
     * The amount confirmed in the dialog, kept so the success callback can pass it on.
     */
    float moneySuccess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_withdraw, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The reply comes back later through the listener, so the lines below run before the card
        // info is known.
        getCardInfo();
        moneyWithdrawEt.addTextChangedListener(watcher);
        // The watcher only reacts to later edits, so the starting disabled state is set here.
        nextTv.setEnabled(false);
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }


    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text and amounts made only of zeros and points, such as "0", "." or "0.00",
            // disable the button; any other digit enables it.
            if (s.toString().matches("[0.]*")) {
                nextTv.setEnabled(false);
            } else {
                nextTv.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void getCardInfo() {
        ApiRequestFactory.getWithdrawCardInfo(this, WithdrawCardInfo.class, new ApiRequestListener<WithdrawCardInfo>() {
            @Override
            public void onSuccessResponse(WithdrawCardInfo info) {
                if (info != null) {
                    cardInfo = info;
                    // A null getBank() means no card is bound. The else branch then shows the card
                    // info's title and a prompt to bind a card by tapping next.
                    hasCard = info.getBank() != null;
                    if (hasCard) {
                        // The label reads as the bank name followed by bank_card in parentheses,
                        // as the server sent it.
                        banknameTv.setText(info.getBank().getBank_name() + "(" + info.getBank().getBank_card() + ")");
                        bankTipTv.setText(info.getBank().getTip());
                        moneyWithdrawEt.setHint(info.getExceed_tip());
                    } else {
                        banknameTv.setText(cardInfo.getTitle());
                        bankTipTv.setText("点击下一步绑定您的银行卡");
                        moneyWithdrawEt.setHint(cardInfo.getExceed_tip());
                    }
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }

    @OnClick(R.id.next_tv)
    protected void next() {
        MobclickAgent.onEvent(getActivity(), "withdrawNextButtonClick");

        // Guards against empty text before parsing; the disabled button normally blocks this case
        // already.
        if (StringUtil.isEmpty(moneyWithdrawEt.getText().toString())) {
            AppMethods.showToast("请输入提现金额");
            return;
        }

        // Text that is not a number, such as "." alone, is refused with a message.
        final float money;
        try {
            money = Float.valueOf(moneyWithdrawEt.getText().toString());
        } catch (NumberFormatException e) {
            AppMethods.showToast("请输入正确的提现金额");
            return;
        }
        // Catches amounts that parse to zero but passed the watcher, for example "-0", which
        // becomes -0.0 and compares equal to 0.
        if (money == 0) {
            AppMethods.showToast("提现金额不能为0");
            return;
        }

        // The limit comes as a string from cardInfo, for example "100.5"; 100.6 is rejected and
        // 100.5 is allowed. Until the card info has arrived there is no limit to check against.
        if (cardInfo == null) {
            AppMethods.showToast("未获取到银行卡信息");
            return;
        }
        if (money > Float.valueOf(cardInfo.getRaise_money())) {
            AppMethods.showToast("提现金额不能大于" + cardInfo.getRaise_money());
            return;
        }

        // The amount is checked before the card, so a user with no card must enter a valid amount
        // before being sent to add one.
        if (!hasCard) {
            TerminalActivity.showFragment(getActivity(), AddBankCardFragment.class, null);
            return;
        }


        // A confirmation dialog; only its positive button sends the request.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("是否确认该操作?");
        builder.setIcon(R.mipmap.app_launcher);

        builder.setPositiveButton("确认提现", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // money is final so this listener can capture it.
                withdrawApply(money);

                // The request reply arrives after this line has run, so the success callback reads
                // the amount stored here.
                moneySuccess = money;
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    private void withdrawApply(float money) {
        // getBank() is non-null here, because next() reaches the dialog only when hasCard is true.
        ApiRequestFactory.withdrawApply(this, cardInfo.getBank().getBank_info_id(), money, Object.class, new ApiRequestListener<Object>() {
            @Override
            public void onSuccessResponse(Object response) {
                // Passes moneySuccess, the most recently confirmed amount, to the success screen.
                WithdrawSuccessFragment.show(getActivity(), cardInfo, moneySuccess);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }
}
