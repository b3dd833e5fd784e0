/*
 * onCreate reads the arguments to choose the mode, and onCreateView inflates, binds the views and
 * builds the loading dialog. onViewCreated then fills the shared adapter, either from the passed
 * list or through loadCoupons. The adapter, dialog and mode flag are set in that order and reused
 * by the callbacks, so loadCoupons must not run before onViewCreated. The back button only
 * finishes the activity.
 */
package com.dorrilor.yummy.android.ui.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListItem;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListRequestItem;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的优惠券. Without arguments it lists the user's coupons from the server. With the "voucher"
 * argument (an ArrayList of CouponListItem, from CommitOrderFragment) it lists those instead, and a
 * tap posts the chosen CouponListItem through EventBus and closes the screen.
 */
public class MyCouponFragment extends BaseFragment {
    /**
     * The presence of this key alone switches the fragment to picker mode, even when the value
     * stored under it is null.
     */
    private static final String ARG_VOUCHER = "voucher";

    @InjectView(R.id.title_tv)
    TextView titleTv;
    @InjectView(R.id.coupon_lv)
    ListView couponLv;
    @InjectView(R.id.coupon_empty_tv)
    TextView couponEmptyTv;

    private MyCouponAdapter adapter;
    private Dialog dialog;
    /**
     * Set only in picker mode.
     */
    private ArrayList<CouponListItem> vouchers;
    private boolean isPicker = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null && args.containsKey(ARG_VOUCHER)) {
            isPicker = true;
            // Unchecked cast. A null value leaves vouchers null, so the list is empty but the
            // fragment stays in picker mode.
            vouchers = (ArrayList<CouponListItem>) args.getSerializable(ARG_VOUCHER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_coupon, container, false);
        // Binding must happen here, before onViewCreated touches titleTv and couponLv.
        ButterKnife.inject(this, view);
        // A dialog is created for each view, and loadCoupons shows and dismisses this same
        // instance.
        dialog = Methods.createLoadingDialog(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new MyCouponAdapter(getActivity());
        couponLv.setAdapter(adapter);
        if (isPicker) {
            titleTv.setText(R.string.coupon_pick_title);
            // In picker mode the data is already local, so the empty hint can be attached at once.
            couponLv.setEmptyView(couponEmptyTv);
            if (vouchers != null) {
                adapter.addAll(vouchers);
            }
            couponLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // CommitOrderFragment receives it in onEventMainThread(CouponListItem).
                    EventBus.getDefault().post(adapter.getItem(position));
                    // The activity finishes immediately, so the chosen item reaches only
                    // subscribers that are already registered when post runs.
                    getActivity().finish();
                }
            });
        } else {
            titleTv.setText(R.string.coupon_mine_title);
            loadCoupons();
        }
    }

    private void loadCoupons() {
        Methods.showDialog(getActivity(), dialog);
        ApiRequestFactory.getCouponList(this, CouponListRequestItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // The empty hint is shown only once the list is known, not while it loads.
                couponLv.setEmptyView(couponEmptyTv);
                CouponListRequestItem item = (CouponListRequestItem) response;
                // Clearing first makes a reload replace the rows instead of appending to them.
                adapter.clear();
                // A null response or null rows leave the adapter empty, which shows couponEmptyTv.
                if (item != null && item.getRows() != null) {
                    adapter.addAll(item.getRows());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                couponLv.setEmptyView(couponEmptyTv);
                // Only ApiError messages are toasted. Other Volley errors, such as timeouts or no
                // network, end silently with the empty view.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }
}
