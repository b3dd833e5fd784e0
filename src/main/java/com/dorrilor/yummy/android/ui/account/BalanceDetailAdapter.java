/*
 * Feeds a list view with balance-history rows. Callers fill or empty the backing list through
 * addAll and clear, and each of these asks the list to redraw. getView either inflates a new row
 * layout or reuses a recycled one, then fills it from the item at that position. A ViewHolder kept
 * in each row view's tag spares repeated view lookups when rows are recycled.
 */
package com.dorrilor.yummy.android.ui.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.BalanceListItem;

import java.util.ArrayList;
import java.util.List;

public class BalanceDetailAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * Starts empty and changes only through addAll and clear, so getCount is zero until the first
     * rows are added.
     */
    private List<BalanceListItem> balanceListItems = new ArrayList<BalanceListItem>();

    public BalanceDetailAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends to the end without removing duplicates, so adding the same page twice shows its rows
     * twice.
     */
    public void addAll(List<BalanceListItem> items) {
        balanceListItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        balanceListItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return balanceListItems.size();
    }

    @Override
    public BalanceListItem getItem(int position) {
        return balanceListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot in the list rather than a
        // particular entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. A new row is inflated without
        // attaching it to parent, because the list attaches it, and a new holder is stored in its
        // tag. Otherwise the holder is read back from the recycled row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_balance_detail_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setConvertView(holder, position);

        return convertView;
    }

    /**
     * All four fields are written on every call, so a recycled row never keeps text from the item
     * it showed before.
     */
    private void setConvertView(ViewHolder holder, int position) {
        BalanceListItem item = getItem(position);
        holder.typeTv.setText(item.getChange_type());
        holder.consumeMoneyTv.setText(item.getChange_money());
        holder.balanceMoneyTv.setText(item.getBalance());
        holder.timeTv.setText(item.getUpdate_time());
    }

    static class ViewHolder {
        @InjectView(R.id.type_tv)
        TextView typeTv;
        @InjectView(R.id.consume_money_tv)
        TextView consumeMoneyTv;
        @InjectView(R.id.balance_money_tv)
        TextView balanceMoneyTv;
        @InjectView(R.id.time_tv)
        TextView timeTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
