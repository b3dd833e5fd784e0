/*
 * Second step of adding a bank card: shows the bank found for the card number and asks for the
 * holder's name and the branch name. The bank details and the number come from the fragment
 * arguments set by AddBankCardFragment. next() checks that both inputs are filled, then sends a
 * request to add the card with the number, name, bank name, bank code and branch name. A non-null
 * reply opens WithdrawFragment, and an error shows its message.
 */
package com.dorrilor.yummy.android.ui.cash;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorrilor.yummy.android.utils.string.StringUtil;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;

public class BankInfoFragment extends BaseFragment {

    @InjectView(R.id.next_btn)
    TextView nextTv;
    @InjectView(R.id.bankname_tv) TextView banknameTv;
    @InjectView(R.id.name_et) EditTextWithClearButton nameEt;
    @InjectView(R.id.branch_name) EditTextWithClearButton branchnameEt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bankcard_info, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    /**
     * Both are set from the arguments in onViewCreated and read later by next().
     */
    String bankNumber;
    BankInfo info;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();
        // getArguments() is used with no null check, so the fragment must be opened with a bundle.
        Serializable serializable = b.getSerializable("bankinfo");
        bankNumber = b.getString("banknumber");
        // The type check stops a wrong object under this key from being cast. In that case info
        // stays null and the label keeps its layout text.
        if (serializable != null && serializable instanceof BankInfo) {
            info = ((BankInfo)serializable);
            // Shows the bank name and the card type name with two spaces between them.
            banknameTv.setText(info.getBank_name() + "  " + info.getBank_card_type_name());

        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.next_btn)
    protected void next() {
        MobclickAgent.onEvent(getActivity(), "cardNumberFormNextButtonClick");

        String name = nameEt.getText().toString();
        String branchname = branchnameEt.getText().toString();

        // The name is checked before the branch. The first check that fails shows its toast and
        // returns, so at most one toast appears per tap and no request is sent.
        if (StringUtil.isEmpty(name)) {
            AppMethods.showToast("请输入您的姓名");
            return;
        }
        if (StringUtil.isEmpty(branchname)) {
            AppMethods.showToast("请输入支行名称");
            return;
        }

        // With the raw listener type the reply arrives as a plain Object, and any non-null reply
        // counts as success.
        ApiRequestFactory.addBankCard(this, bankNumber, name, info.getBank_name(), info.getBank_code(), branchname, Object.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object result) {
                // A null reply shows nothing and leaves the user on this screen.
                if (result != null) {
                    TerminalActivity.showFragment(getActivity(), WithdrawFragment.class, null);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                AppMethods.showToast(error.getMessage());
            }
        });
    }
}
