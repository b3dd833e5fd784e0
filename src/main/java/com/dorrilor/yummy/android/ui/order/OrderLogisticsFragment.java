/*
 * Shows the courier icon, courier name, tracking number and tracking log of one order. show puts
 * the order into the fragment arguments and opens the fragment through TerminalActivity; onCreate
 * reads it back and finishes the activity if it is absent. After the views are bound, the passed
 * order is drawn at once. getOrderDetail then fetches a copy by order id, stores it in the shared
 * order field, and redraws. updateUi is the only method that writes the views.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BaseFragment;
import com.dorrilor.yummy.android.ui.order.model.OrderDetailItem;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

public class OrderLogisticsFragment extends BaseFragment {

    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;
    @InjectView(R.id.logistics_sdv)
    SimpleDraweeView logisticsSdv;
    @InjectView(R.id.logistics_name_tv)
    TextView logisticsNameTv;
    @InjectView(R.id.logistics_id_tv)
    TextView logisticsIdTv;
    @InjectView(R.id.logs_ilv)
    InnerListView logsIlv;
    @InjectView(R.id.outer_ll)
    LinearLayout outerLl;

    OrderDetailItem order;
    LogisticsAdapter logisticsAdapter;

    /**
     * The key "order" must match the one read in getArgs. Because the order travels in the
     * fragment arguments, it is restored when the fragment is recreated.
     */
    public static void show(Context activity, OrderDetailItem order){
        Bundle args=new Bundle();
        args.putSerializable("order",order);
        TerminalActivity.showFragment(activity,OrderLogisticsFragment.class,args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
    }

    /**
     * finish() returns normally, so this method and the lifecycle after it keep running. That is
     * why onViewCreated and updateUi still check order for null themselves.
     */
    private void getArgs() {
        Bundle bundle=getArguments();
        if(bundle!=null){
            order= (OrderDetailItem) bundle.getSerializable("order");
        }
        if(order==null){
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View r=inflater.inflate(R.layout.fragment_order_logistics,container,false);
        ButterKnife.inject(this,r);
        return r;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logisticsAdapter=new LogisticsAdapter(getActivity());
        logsIlv.setAdapter(logisticsAdapter);

        // The cached order is drawn first so the screen is not blank while the request is in
        // flight. getData then replaces it with the server copy; without an order there is none
        // to ask for.
        updateUi();
        if(order!=null){
            getData();
        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBack(){
        getActivity().finish();
    }

    private void getData(){
        ApiRequestFactory.getOrderDetail(this, order.getOrder_id(), OrderDetailItem.class, new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                // The field is replaced right away, but the views are only written inside the
                // runnable posted through AppInfo's UI handler, whatever thread delivers this
                // callback.
                order= (OrderDetailItem) response;
                AppInfo.getUIHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        updateUi();
                    }
                });
            }

            // After a failed request, the order passed in through the arguments stays on screen.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * Does nothing while order is null. Otherwise it rewrites the icon, both labels and the whole
     * log list from the current order, so calling it twice with the same order gives the same
     * screen.
     */
    private void updateUi(){
        if(order!=null){
            if (!TextUtils.isEmpty(order.getExpress_icon())){
                logisticsSdv.setImageURI(Uri.parse(order.getExpress_icon()));
            }else{
                // An order without an icon still gets a setImageURI call, with an empty URI,
                // rather than leaving whatever an earlier call set.
                logisticsSdv.setImageURI(Uri.parse(""));
            }
            // Each label joins a key to its value; for example, key "Courier: " and name "SF" show
            // "Courier: SF". A null part prints as the text null through string concatenation.
            logisticsNameTv.setText(order.getExpress_name_key()+order.getExpress_name());
            logisticsIdTv.setText(order.getExpress_id_key()+order.getExpress_id());
            // Clearing first makes the redraw after the fetch replace the first draw's rows
            // instead of appending to them. A null or empty log list leaves the list empty.
            logisticsAdapter.clear();
            if(order.getLogs()!=null&&order.getLogs().size()>0){
                logisticsAdapter.addAll(order.getLogs());
            }
        }
    }

}
