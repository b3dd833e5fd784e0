/*
 * Shows the user's saved addresses as a list and lets them add, edit, delete, set a default, or
 * pick one. The list is fetched whole by sendRequest and replaced in processResponse, and it is
 * reloaded on every onResume. Adapter callbacks drive the actions: set-default and delete go
 * through ApiRequestFactory behind a loading dialog, while add and edit open other fragments.
 * Changes also travel as AddressEvent posts on the default EventBus, which this fragment both
 * sends and receives between onCreate and onDestroy.
 */
package com.dorrilor.yummy.android.ui.address;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;
import com.dorrilor.yummy.android.ui.address.model.AddressListRequestItem;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.Methods;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.app.AppInfo;
import com.dorrilor.yummy.android.utils.app.AppMethods;
import com.dorrilor.yummy.android.utils.volley.api.ApiError;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;

import de.greenrobot.event.EventBus;

public class AddressManagerFragment extends BasePageListFragment<AddressListRequestItem> implements AddressAdapter.OnAddressClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole lifetime so onEventMainThread receives AddressEvent
		// posts, including the ones this fragment sends itself; the matching unregister is in
		// onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override protected int getContentViewResId() {
		return R.layout.fragment_address_manager;
	}

	@Override protected void initContentView(View rootView) {
		rootView.findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				getActivity().finish();
			}
		});

		rootView.findViewById(R.id.add_new_address_tv).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				TerminalActivity.showFragment(getActivity(), AddAddressFragment.class, null);
			}
		});

		((AddressAdapter) getAdapter()).setOnAddressClickListener(this);
	}

	@Override protected View getHeaderView(LayoutInflater inflater) {
		return null;
	}

	@Override protected BaseAdapter newAdapter() {
		return new AddressAdapter(getActivity());
	}

	/**
	 * The whole list comes back from one request; nextUrl is not passed on, so every call fetches
	 * the same full list.
	 */
	@Override protected void sendRequest(String nextUrl) {
		ApiRequestFactory.getAddressList(this, AddressListRequestItem.class, mListener);
	}

	/**
	 * Replaces rather than appends: the adapter is cleared before response.getRows() is added,
	 * whatever loadingNext says. The ID-card setting is stored as true only when the server field
	 * is exactly "1", so for example "0" turns it off.
	 */
	@Override protected void processResponse(final AddressListRequestItem response, boolean loadingNext) {
		if (response != null) {
			SettingManager.getInstance().setIdCardEnabled(response.getIsshow_id_card().equals("1"));
			// The adapter update is queued on the UI handler as a Runnable instead of running
			// inside this callback.
			AppInfo.getUIHandler().post(new Runnable() {
				@Override public void run() {
					((AddressAdapter) getAdapter()).clear();
					((AddressAdapter) getAdapter()).addAll(response.getRows());
				}
			});
		}
	}

	@Override public void clickSetDefault(final AddressItem addressItem) {
		// A second tap that ClickUtils judges too quick is ignored, so only one request goes out.
		if (!ClickUtils.isFastDoubleClick()) {
			Methods.showDialog(getActivity(), loadingDialog);
			// Only the address id and the final "1" are given and every other field is null. On
			// success the returned address goes out as an operate-2 event, and the first page is
			// reloaded so the list shows the server's state.
			ApiRequestFactory.modify(this, addressItem.getAddress_id(), null, null, null, null, null, null, null, "1", AddressItem.class, new ApiRequestListener<AddressItem>() {
				@Override
				public void onSuccessResponse(AddressItem result) {
					Methods.dismissDialog(getActivity(), loadingDialog);
					if (result != null) {
						AddressEvent addressEvent = new AddressEvent();
						addressEvent.setOperate(2);
						addressEvent.setAddress(result);
						EventBus.getDefault().post(addressEvent);
					}
					loadFirstPage();
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					// The loading dialog is dismissed on both paths so it never stays up; only
					// ApiError messages reach the user, and other Volley errors pass silently.
					Methods.dismissDialog(getActivity(), loadingDialog);
					if (error instanceof ApiError) {
						AppMethods.showToast(error.getMessage());
					}
				}
			});
		}
	}

	@Override public void clickDelete(final AddressItem address) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("提示");
		builder.setMessage("确定要删除这个地址吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				Methods.showDialog(getActivity(), loadingDialog);
				// Here this is the dialog's click listener, not the fragment. On success the item
				// is removed from the adapter locally, without a reload.
				ApiRequestFactory.delete(this, address.getAddress_id(), new ApiRequestListener() {
					@Override public void onSuccessResponse(Object result) {
						Methods.dismissDialog(getActivity(), loadingDialog);
						AppInfo.getUIHandler().post(new Runnable() {
							@Override public void run() {
								((AddressAdapter) getAdapter()).remove(address);
							}
						});
					}

					@Override public void onErrorResponse(VolleyError error) {
						Methods.dismissDialog(getActivity(), loadingDialog);
						if (error instanceof ApiError) {
							AppMethods.showToast(error.getMessage());
						}
					}
				});
				// The confirmation closes at once; the delete reply arrives later through the
				// listener.
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override public void clickEdit(AddressItem addressItem) {
		EditAddressFragment.show(getActivity(), addressItem);
	}

	// 0 = added, 1 = deleted, 2 = edited
	public void onEventMainThread(AddressEvent event) {
		// EventBus calls this on the main thread; a null event, an operate code other than 0, 1 or
		// 2, or a null address changes nothing.
		if (event != null) {
			switch (event.getOperate()) {
				case 0:
					if (event.getAddress() != null) {
						((AddressAdapter) getAdapter()).add(event.getAddress());
					}
					break;
				case 1:
					if (event.getAddress() != null) {
						((AddressAdapter) getAdapter()).remove(event.getAddress());
					}
					break;
				case 2:
					if (event.getAddress() != null) {
						((AddressAdapter) getAdapter()).update(event.getAddress());
					}
					break;
			}
		}
	}

	/**
	 * Picking an address posts it as an edit (operate 2) and closes the screen; because this
	 * fragment is still registered, its own list receives the same update.
	 */
	@Override public void clickItem(AddressItem addressItem) {
		AddressEvent addressEvent = new AddressEvent();
		addressEvent.setOperate(2);
		addressEvent.setAddress(addressItem);
		EventBus.getDefault().post(addressEvent);
		getActivity().finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to this screen, on top of whatever the events have already
		// patched into the adapter.
		loadFirstPage();
	}
}
