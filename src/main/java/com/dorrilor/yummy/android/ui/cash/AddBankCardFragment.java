/*
 * First step of adding a bank card: the user types a card number, and a tap on next sends it to a
 * lookup request. If the lookup returns bank details, BankInfoFragment opens with those details
 * and the typed number in its arguments. A null result shows a toast asking for the number again,
 * and a request error shows the error's message. A text watcher, attached once the views are
 * bound, keeps the next button disabled while the number field is empty.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.cash.model.BankInfo;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

public class AddBankCardFragment extends BaseFragment {

    @InjectView(R.id.bankcard_number_et)
    EditTextWithClearButton numberEt;
    @InjectView(R.id.next_btn)TextView nextTv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_bankcard, container, false);
        // Fills numberEt and nextTv and sets the click handlers; onViewCreated relies on both
        // fields already being set.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The next button starts disabled; the watcher enables it while the number field holds
        // text.
        numberEt.addTextChangedListener(watcher);
        // Adding the listener does not fire it, so the starting state has to be set here by hand.
        nextTv.setEnabled(false);
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        // Closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    @OnClick(R.id.next_btn)
    protected void next() {
        MobclickAgent.onEvent(getActivity(), "cardInfoFormNextButtonClick");

        // The number is sent as typed, with no trimming or format check. The disabled button only
        // ensures the text is not empty, so a field of spaces still goes through.
        final String bankNumber = numberEt.getText().toString();
        ApiRequestFactory.getBankInfo(this, bankNumber, BankInfo.class, new ApiRequestListener<BankInfo>() {
            @Override
            public void onSuccessResponse(BankInfo bankInfo) {
                if (bankInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bankinfo", bankInfo);
                    // The keys "bankinfo" and "banknumber" must match the ones BankInfoFragment
                    // reads from its arguments.
                    bundle.putString("banknumber", bankNumber);
                    TerminalActivity.showFragment(getActivity(), BankInfoFragment.class, bundle);
                } else {
                    AppMethods.showToast("卡号错误，请重新输入");
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }

    /**
     * The button is enabled while the field holds text and disabled when it is cleared.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the whole current text of the field, so its length decides the button state
            // after every edit, including deletions.
            nextTv.setEnabled(s.length() > 0);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
