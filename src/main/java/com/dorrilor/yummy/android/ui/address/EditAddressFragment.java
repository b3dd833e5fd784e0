/*
 * Shows one saved delivery address for editing and sends modify, delete or set-default requests
 * for it. show() packs the AddressItem into the arguments and opens the fragment inside
 * TerminalActivity. onCreate reads the item back, and onViewCreated fills the form and copies
 * province, city and district into fields that the city picker can later overwrite. Each action
 * shows one shared loading dialog and issues a request tagged with this fragment. On success it
 * posts an AddressEvent on EventBus and finishes the activity, and cancelling the dialog cancels
 * the tagged requests.
 */
package com.dorrilor.yummy.android.ui.address;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.address.model.ProvinceItem;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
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

public class EditAddressFragment extends SmartFragment {
    @InjectView(R.id.back_iv)
    ImageView backIv;
    @InjectView(R.id.modify_tv)
    TextView modifyTv;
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
    @InjectView(R.id.delete_tv)
    TextView deleteTv;
    @InjectView(R.id.set_default_tv)
    TextView setDefaultTv;
    @InjectView(R.id.operate_rl)
    RelativeLayout operateRl;
    @InjectView(R.id.outer_ll)
    LinearLayout outerLl;

    /**
     * One loading dialog shared by all three requests, created in onCreateView; each response
     * callback dismisses it before doing anything else.
     */
    private Dialog dialog;
    /**
     * The record being edited; its address_id identifies it in every request, and the delete path
     * posts this same object back.
     */
    AddressItem address;
    /**
     * province, city and district start from address and change only when the city dialog reports
     * a selection; clickModify sends these values, never the text shown in addressTv.
     */
    private String province;
    private String city;
    private String district;

    /**
     * The "address" key must match the one getArgs reads back.
     */
    public static void show(Context context, AddressItem address) {
        Bundle args = new Bundle();
        args.putSerializable("address", address);
        TerminalActivity.showFragment(context, EditAddressFragment.class, args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgs();
    }

    /**
     * If the arguments are missing or hold no "address" entry, address stays null and the host
     * activity is finished.
     */
    private void getArgs() {
        Bundle args = getArguments();
        if (args != null) {
            address = (AddressItem) args.getSerializable("address");
        }
        if (address == null) {
            getActivity().finish();
        }
    }

    @Override
    public boolean isHideSoftInputInBlankArea() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_address, container, false);
        ButterKnife.inject(this, view);
        // Starts loading the city dictionary while the view is built; clickAddress reads it and
        // calls refresh again if it is still null or empty.
        CityDictDataHelper.getInstance().refresh();
        dialog = Methods.createLoadingDialog(getActivity());
        // Cancelling the dialog also cancels every request tagged with this fragment, so no
        // callback will finish the screen afterwards. modifyTv is re-enabled because clickModify
        // left it unclickable.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modifyTv.setClickable(true);
                RequestManager.cancelAll(EditAddressFragment.this);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        province = address.getProvince();
        city = address.getCity();
        district = address.getDistrict();
        nameEt.setText(address.getName());
        phoneEt.setText(address.getMobile());
        // Builds the label in the form "province/ city/ district", the same format the city
        // dialog's callback uses; for example, "A", "B" and "C" become "A/ B/ C".
        addressTv.setText(address.getProvince() + "/ " + address.getCity() + "/ " + address.getDistrict());
        addressEt.setText(address.getAddress());
        idCardEt.setText(address.getId_card());
        // Visibility is decided once per view creation from the setting; clickModify checks this
        // visibility to decide whether an ID card number is required.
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
        // An empty or null list means the dictionary has not loaded yet, so no dialog can be
        // built.
        ArrayList<ProvinceItem> provinceItems = CityDictDataHelper.getInstance().getAllCities();
        if (provinceItems != null && provinceItems.size() > 0) {
            final CityDictDialog cityDictDialog = new CityDictDialog(getActivity(), provinceItems);
            cityDictDialog.setOnCitySelectedListener(new CityDictDialog.OnCitySelectedListener() {
                @Override
                public void onSelected(String province, String city, String region) {
                    // The qualifier is needed because the callback parameters shadow the fields of
                    // the same names.
                    EditAddressFragment.this.province = province;
                    EditAddressFragment.this.city = city;
                    EditAddressFragment.this.district = region;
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

    @OnClick(R.id.modify_tv)
    protected void clickModify() {
        // A rapid repeat tap returns here before the button is locked, so clickability is left as
        // it was.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        // The button stays unclickable from here until a check fails, the request fails or the
        // loading dialog is cancelled. Each early return below must re-enable it, or the form
        // stays locked.
        modifyTv.setClickable(false);
        // Checks run in the order name, mobile, region, detailed address, ID card, and the first
        // failure shows its toast and stops. Input is trimmed first, so text made only of spaces
        // counts as empty.
        String name = nameEt.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            modifyTv.setClickable(true);
            AppMethods.showToast("请输入收货人姓名");
            return;
        }
        String mobile = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            modifyTv.setClickable(true);
            AppMethods.showToast("请输入收货人电话号码");
            return;
        }
        // The region is checked through the stored fields, so a region loaded from the original
        // address passes without reopening the picker.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)) {
            modifyTv.setClickable(true);
            AppMethods.showToast("请选择收货地址所在地区");
            return;
        }
        // This local address shadows the field, which is why the request below reads the id
        // through this.address.
        String address = addressEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            modifyTv.setClickable(true);
            AppMethods.showToast("请输入详细地址");
            return;
        }
        String idCard = idCardEt.getText().toString().trim();
        // The ID card number is asked for only while its field is shown.
        if (idCardEt.getVisibility() == View.VISIBLE && TextUtils.isEmpty(idCard)) {
            modifyTv.setClickable(true);
            AppMethods.showToast("请输入收货人身份证号");
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        // Tagging the request with this fragment lets the dialog's cancel listener remove it
        // through RequestManager.cancelAll.
        ApiRequestFactory.modify(this, this.address.getAddress_id(), name, mobile, province,
                city, district, address, idCard, "", AddressItem.class, new ApiRequestListener<AddressItem>() {
                    @Override
                    public void onSuccessResponse(AddressItem response) {
                        Methods.dismissDialog(getActivity(), dialog);
                        // A null body is accepted silently: the dialog closes and the screen stays
                        // open with no message, its save button usable again.
                        if (response != null) {
                            // Posts operate value 2 with the item the server returned, not with
                            // the local copy.
                            AddressEvent addressEvent = new AddressEvent();
                            addressEvent.setOperate(2);
                            addressEvent.setAddress(response);
                            EventBus.getDefault().post(addressEvent);
                            getActivity().finish();
                        } else {
                            modifyTv.setClickable(true);
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Methods.dismissDialog(getActivity(), dialog);
                        modifyTv.setClickable(true);
                        // Only ApiError messages are shown; any other VolleyError just closes the
                        // dialog and re-enables the button.
                        if (error instanceof ApiError) {
                            AppMethods.showToast(error.getMessage());
                        }
                    }
                });
    }

    @OnClick(R.id.delete_tv)
    protected void clickDelete() {
        // Deletes straight away using the stored id; no form field is read, and modifyTv is not
        // locked on this path.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        ApiRequestFactory.delete(this, this.address.getAddress_id(), new ApiRequestListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Methods.dismissDialog(getActivity(), dialog);
                // The response body is unused, so the event carries the original address with
                // operate value 1.
                AddressEvent addressEvent = new AddressEvent();
                addressEvent.setOperate(1);
                addressEvent.setAddress(address);
                EventBus.getDefault().post(addressEvent);
                getActivity().finish();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.dismissDialog(getActivity(), dialog);
                // As in clickModify, only ApiError messages reach the user.
                if (error instanceof ApiError) {
                    AppMethods.showToast(error.getMessage());
                }
            }
        });
    }

    @OnClick(R.id.set_default_tv)
    protected void clickSetDefault() {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        Methods.showDialog(getActivity(), dialog);
        // Sends null for every address field and "1" in the slot where clickModify sends an empty
        // string, so edits typed into the form are not sent by this request.
        ApiRequestFactory.modify(this, this.address.getAddress_id(),
                null, null, null, null, null, null,
                null, "1", AddressItem.class, new ApiRequestListener<AddressItem>() {
                    @Override
                    public void onSuccessResponse(AddressItem response) {
                        Methods.dismissDialog(getActivity(), dialog);
                        if (response != null) {
                            AddressEvent addressEvent = new AddressEvent();
                            // On success it posts the same event shape as a successful modify,
                            // operate value 2 with the returned item.
                            addressEvent.setOperate(2);
                            addressEvent.setAddress(response);
                            EventBus.getDefault().post(addressEvent);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Methods.dismissDialog(getActivity(), dialog);
                        if (error instanceof ApiError) {
                            AppMethods.showToast(error.getMessage());
                        }
                    }
                });
    }
}
