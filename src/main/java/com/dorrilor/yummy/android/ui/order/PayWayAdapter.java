/*
 * Lists the payment options as rows with a label, an icon and a checkbox. Tapping a row makes its
 * type the selected one. Rows are recycled through a ViewHolder stored in the view tag. Each bind
 * reads the checkbox state from the item's isSelected flag, so the PayWayItem objects hold the
 * selection, not the checkboxes. A tap rewrites the flag on every item and then notifies the list,
 * which rebinds the visible rows.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.order.model.PayWayItem;

import java.util.ArrayList;
import java.util.List;

public class PayWayAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<PayWayItem> ways = new ArrayList<>();
    public PayWayAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAll(List<PayWayItem> items) {
        ways.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        ways.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return ways.size();
    }

    @Override
    public PayWayItem getItem(int i) {
        return ways.get(i);
    }

    /**
     * The position doubles as the id, so ids shift whenever items are added or cleared.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no row to recycle, so one is inflated and its holder stored in the
        // tag. A recycled row reuses its stored holder.
        if (view == null) {
            view = inflater.inflate(R.layout.item_pay_way, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setConvertView(holder, i);
        return view;
    }

    private void setConvertView(ViewHolder holder, int position) {
        PayWayItem way = getItem(position);
        String type = way.getType();
        // Only the types balance, alipay and weixin set a label and icon. A row with any other
        // type keeps the text and icon its recycled view last showed.
        if ("balance".equals(type)) {
            holder.wayTv.setText("我的账户");
            holder.wayTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_my_account, 0, 0, 0);
        } else if ("alipay".equals(type)) {
            holder.wayTv.setText("支付宝支付");
            holder.wayTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_alipay, 0, 0, 0);
        } else if ("weixin".equals(type)) {
            holder.wayTv.setText("微信支付");
            holder.wayTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_wechat, 0, 0, 0);
        }
        holder.wayCb.setChecked(way.isSelected());
        // The divider is hidden on the last row only. For example, with three items, position 2
        // equals getCount()-1 and gets GONE.
        holder.dividerV.setVisibility(position==getCount()-1?View.GONE:View.VISIBLE);

        // A new listener is set on every bind, so a recycled row always acts on the item at its
        // current position.
        holder.wayRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection matches by type, not by position. Every item whose type equals the
                // tapped item's type is selected, so two items sharing a type are both checked. A
                // tapped item with a null or empty type clears every selection.
                for (int i=0;i<getCount();i++){
                    getItem(i).setIsSelected(!TextUtils.isEmpty(way.getType())&&way.getType().equals(getItem(i).getType()));
                }
                notifyDataSetChanged();
            }
        });
    }

    static class ViewHolder {
        @InjectView(R.id.way_tv)
        TextView wayTv;
        @InjectView(R.id.way_cb)
        CheckBox wayCb;
        @InjectView(R.id.divider_v)
        View dividerV;
        @InjectView(R.id.way_rl)
        RelativeLayout wayRl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
