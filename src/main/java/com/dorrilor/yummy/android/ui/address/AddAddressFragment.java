/*
 * Collects a new delivery address and sends it to the server: a name, a phone number, a region
 * picked from the city dictionary, a street address and, when the setting allows, an ID card
 * number. clickAddress shows CityDictDialog, and its callback fills the three region fields that
 * clickSave reads later. clickSave checks each value in turn, locks the save button while a
 * request can be pending, and calls ApiRequestFactory.addAddress. A reply posts the new address on
 * EventBus and closes the activity. The loading dialog's cancel listener unlocks the button and
 * cancels the request.
 */
package com.dorrilor.yummy.android.ui.address;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.address.model.ProvinceItem;
import com.dorrilor.yummy.android.ui.base.fragment.SmartFragment;
import com.dorrilor.yummy.android.ui.view.EditTextWithClearButton;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.data.CityDictDataHelper;
import com.dorrilor.yummy.android.utils.volley.RequestManager;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 新增收货地址. The form and its checks follow EditAddressFragment; a saved address is posted as an
 * AddressEvent with operate 0 (added).
 */
public class AddAddressFragment extends SmartFragment {
    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.save_tv)
    TextView saveTv;
    @InjectView(R.id.title_bar_fl)
    FrameLayout titleBarFl;
    @InjectView(R.id.name_et)
    EditTextWithClearButton nameEt;
    @InjectView(R.id.phone_et)
    EditTextWithClearButton phoneEt;
    @InjectView(R.id.address_tv)
    TextView addressTv;
    @InjectView(R.id.address_et)
    EditTextWithClearButton addressEt;
    @InjectView(R.id.id_card_et)
    EditTextWithClearButton idCardEt;

    /**
     * The loading dialog shown while the save request runs; it is created anew with each view.
     */
    private Dialog dialog;
    /**
     * Set only by the picker callback, and all three must be non-empty before clickSave sends
     * anything.
     */
    private String province;
    private String city;
    private String district;

    @Override
    public boolean isHideSoftInputInBlankArea() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        ButterKnife.inject(this, view);
        // Loaded early so the region picker is ready when tapped.
        CityDictDataHelper.getInstance().refresh();
        dialog = Methods.createLoadingDialog(getActivity());
        // Cancelling the loading dialog drops the pending save and unlocks the button.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                saveTv.setClickable(true);
                RequestManager.cancelAll(AddAddressFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ID card field is shown or hidden from a global setting.
        if (SettingManager.getInstance().isIdCardEnabled()) {
            idCardEt.setVisibility(View.VISIBLE);
        } else {
            idCardEt.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.back_iv)
    protected void clickBack() {
        getActivity().finish();
    }

    @OnClick(R.id.address_tv)
    protected void clickAddress() {
        // An empty or null list means the dictionary has not loaded yet; the tap starts a load.
        ArrayList<ProvinceItem> provinceItems = CityDictDataHelper.getInstance().getAllCities();
        if (provinceItems != null && provinceItems.size() > 0) {
            // Declared final so the selection callback can dismiss this same dialog.
            final CityDictDialog cityDictDialog = new CityDictDialog(getActivity(), provinceItems);
            cityDictDialog.setOnCitySelectedListener(new CityDictDialog.OnCitySelectedListener() {
                @Override
                public void onSelected(String province, String city, String region) {
                    AddAddressFragment.this.province = province;
                    AddAddressFragment.this.city = city;
                    AddAddressFragment.this.district = region;
                    // Picking "A", "B" and "C" shows "A/ B/ C"; the separators are for display
                    // only, and the three parts are stored separately.
                    addressTv.setText(province + "/ " + city + "/ " + region);
                    cityDictDialog.dismiss();
                }
            });
            cityDictDialog.show();
        } else {
            // city dictionary not available yet, request it again
            CityDictDataHelper.getInstance().refresh();
        }
    }

    @OnClick(R.id.save_tv)
    protected void clickSave() {
        // A repeat tap is dropped before the button is locked, so it leaves the button state
        // unchanged.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // Every early return below re-enables the button.
        saveTv.setClickable(false);
        // Checks run in this order: name, phone, region, street, then ID card, and only the first
        // failure shows its toast.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请输入收货人姓名");
            return;
        }
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请输入收货人电话号码");
            return;
        }
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请选择收货地址所在地区");
            return;
        }
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请输入详细地址");
            return;
        }
        // idCard is read and sent even while its field is hidden; only the emptiness check depends
        // on visibility.
        String idCard = idCardEt.getText().toString().trim();
        // The ID card number is asked for only while its field is shown.
        if (idCardEt.getVisibility() == View.VISIBLE && TextUtils.isEmpty(idCard)) {
            saveTv.setClickable(true);
            AppMethods.showToast("请输入收货人身份证号");
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        // Passes this fragment, the same object the cancel listener gives to
        // RequestManager.cancelAll, and parses the reply into AddressItem.
        ApiRequestFactory.addAddress(this, name, mobile, province, city, district, address, idCard, "0",
                AddressItem.class, new ApiRequestListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        // Both callbacks dismiss the dialog and unlock the button before doing
                        // anything else.
                        Methods.dismissDialog(getActivity(), dialog);
                        saveTv.setClickable(true);
                        // A null reply only unlocks the button and leaves the form open.
                        if (response != null) {
                            AddressEvent addressEvent = new AddressEvent();
                            // Operate 0 marks an added address for the address list.
                            addressEvent.setOperate(0);
                            addressEvent.setAddress((AddressItem) response);
                            EventBus.getDefault().post(addressEvent);
                            // The event is posted before the activity is closed.
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Methods.dismissDialog(getActivity(), dialog);
                        saveTv.setClickable(true);
                        // Only ApiError messages are shown; other Volley errors just close the
                        // dialog.
                        if (error instanceof ApiError) {
                            AppMethods.showToast(error.getMessage());
                        }
                    }
                });
    }
}
