/*
 * Supplies coupon rows to a list widget from an in-memory list that callers grow with addAll or
 * empty with clear, and both calls notify observers so the list redraws. getView inflates
 * item_coupon_list only when no recycled row is passed in, and keeps a ViewHolder in the row's tag
 * so later calls skip the view lookups. setConvertView then copies the item's voucher strings into
 * the holder's text views and picks a red or gray background from is_enable.
 */
package com.dorrilor.yummy.android.ui.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.coupon.model.CouponListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MyCouponAdapter extends BaseAdapter {
    /**
     * Taken from the context in the constructor and reused for every new row.
     */
    private LayoutInflater inflater;
    private Context context;
    /**
     * Created eagerly, so getCount returns 0 before any addAll.
     */
    private List<CouponListItem> couponListItems = new ArrayList<CouponListItem>();

    public MyCouponAdapter(Context context) {
        this.context = context;
        this.inflater =(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends without removing duplicates; to replace the contents, call clear first. A null
     * argument makes List.addAll throw a NullPointerException.
     */
    public void addAll(List<CouponListItem> couponListItems) {
        this.couponListItems.addAll(couponListItems);
        notifyDataSetChanged();
    }

    public void clear() {
        this.couponListItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return couponListItems.size();
    }

    @Override
    public CouponListItem getItem(int position) {
        return couponListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row's place and not the coupon once items
        // are cleared or added.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row always carries the holder set in the branch below, because every row this
        // adapter makes gets its tag at creation.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_coupon_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setConvertView(viewHolder, position);
        return convertView;
    }


    /**
     * Sets every view on each call, because a recycled holder still shows the previous item's
     * text.
     */
    private void setConvertView(ViewHolder viewHolder, int position) {
        CouponListItem couponListItem = getItem(position);
        viewHolder.couponItemMoneyTv.setText(couponListItem.getVoucher_face_value());
        viewHolder.couponItemFullTv.setText(couponListItem.getVoucher_min_amount());
        viewHolder.couponItemTitleTv.setText(couponListItem.getVoucher_name());
        viewHolder.couponItemOnlyTv.setText(couponListItem.getVoucher_desc());
        viewHolder.couponItemTimeTv.setText(couponListItem.getVoucher_using());

        // "0".equals is null-safe: is_enable "0" gives the red background, while "1", null or any
        // other value gives gray.
        if ("0".equals(couponListItem.getIs_enable())) {
            viewHolder.couponItemLayout.setBackgroundResource(R.drawable.coupon_bg_red);
        } else {
            viewHolder.couponItemLayout.setBackgroundResource(R.drawable.coupon_bg_gray);
        }

    }


    static class ViewHolder {
        @InjectView(R.id.coupon_item_money_tv)
        TextView couponItemMoneyTv;
        @InjectView(R.id.coupon_item_full_tv)
        TextView couponItemFullTv;
        @InjectView(R.id.coupon_item_title_tv)
        TextView couponItemTitleTv;
        @InjectView(R.id.coupon_item_only_tv)
        TextView couponItemOnlyTv;
        @InjectView(R.id.coupon_item_time_tv)
        TextView couponItemTimeTv;
        @InjectView(R.id.coupon_item_layout)
        LinearLayout couponItemLayout;
        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }

    }
}
