/*
 * Keeps the AddressItem rows behind a ListView and shows each one as a row with the name, the
 * phone, the joined address and a default mark. Rows are added, cleared, replaced or removed
 * through methods that notify the list to redraw when they change it. getView reuses row views
 * through ViewHolder tags, and setConvertView rebinds four click targets so that each tap reports
 * its row's AddressItem to the single listener, if one is set.
 */
package com.dorrilor.yummy.android.ui.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.address.model.AddressItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表. Rows are matched by address_id, so an item arriving through EventBus as another
 * instance still updates or removes the right row.
 */
public class AddressAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Changed only through the methods below, and each of them calls notifyDataSetChanged whenever
     * it alters the list.
     */
    private List<AddressItem> addresses = new ArrayList<>();

    public AddressAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 监听地址
     */
    public interface OnAddressClickListener {
        void clickSetDefault(AddressItem addressItem);

        void clickDelete(AddressItem addressItem);

        void clickEdit(AddressItem addressItem);

        void clickItem(AddressItem addressItem);
    }

    /**
     * Only one listener is kept; while it is null, taps on a row do nothing.
     */
    private OnAddressClickListener onAddressClickListener;

    public void setOnAddressClickListener(OnAddressClickListener listener) {
        this.onAddressClickListener = listener;
    }

    /**
     * address_id is not checked, so adding the same id twice gives two rows, and remove or update
     * then reach only the first of them.
     */
    public void add(AddressItem address) {
        addresses.add(address);
        notifyDataSetChanged();
    }

    /**
     * ArrayList.addAll throws NullPointerException for a null list.
     */
    public void addAll(List<AddressItem> data) {
        addresses.addAll(data);
        notifyDataSetChanged();
    }

    public void clear() {
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * An address whose id is not in the list leaves the rows unchanged and triggers no redraw.
     */
    public void remove(AddressItem address) {
        int index = indexOf(address);
        if (index >= 0) {
            addresses.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the row with the same address_id; an unknown id changes nothing.
     */
    public void update(AddressItem address) {
        int index = indexOf(address);
        if (index >= 0) {
            addresses.set(index, address);
            notifyDataSetChanged();
        }
    }

    /**
     * Scans in order and returns the first row with an equal id. TextUtils.equals treats two nulls
     * as equal. With ids "3" and "7", looking up "7" gives 1.
     */
    private int indexOf(AddressItem address) {
        for (int i = 0; i < addresses.size(); i++) {
            if (TextUtils.equals(addresses.get(i).getAddress_id(), address.getAddress_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public AddressItem getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the position, not the address id, so an item's id changes when rows before it
        // are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated only when there is no view to recycle, and its holder is stored as
        // the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_address_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder viewHolder, int position) {
        // String concatenation turns a null part into the text "null" in the joined address.
        final AddressItem address = getItem(position);
        viewHolder.nameTv.setText(address.getName());
        viewHolder.phoneTv.setText(address.getMobile());
        // The parts are joined without separators, as the order screens show them.
        viewHolder.addressTv.setText(address.getProvince() + address.getCity() + address.getDistrict() + address.getAddress());
        // The default address is marked and has no "set default" action.
        boolean isDefault = "1".equals(address.getIs_default());
        // Only the exact string "1" counts as default; null or any other value shows the
        // set-default action instead.
        viewHolder.defaultTv.setVisibility(isDefault ? View.VISIBLE : View.GONE);
        viewHolder.setDefaultTv.setVisibility(isDefault ? View.GONE : View.VISIBLE);

        // Rebound on every bind so a recycled row reports its current address.
        viewHolder.setDefaultTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.clickSetDefault(address);
                }
            }
        });
        viewHolder.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.clickEdit(address);
                }
            }
        });
        viewHolder.deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.clickDelete(address);
                }
            }
        });
        viewHolder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAddressClickListener != null) {
                    onAddressClickListener.clickItem(address);
                }
            }
        });
    }

    /**
     * The fields stay package-private so the generated injector can assign them; the constructor
     * injects at once.
     */
    static class ViewHolder {
        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        @InjectView(R.id.name_tv)
        TextView nameTv;//收货人

        @InjectView(R.id.phone_tv)
        TextView phoneTv;//电话

        @InjectView(R.id.default_tv)
        TextView defaultTv;//默认标记

        @InjectView(R.id.address_tv)
        TextView addressTv;//地址

        @InjectView(R.id.set_default_tv)
        TextView setDefaultTv;//设为默认

        @InjectView(R.id.edit_tv)
        TextView editTv;//编辑

        @InjectView(R.id.delete_tv)
        TextView deleteTv;//删除

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
