/*
 * Shows price lines as rows of a title and a price, both taken as ready-made strings from each
 * PriceItem. Callers append with addAll or replace the contents with setList, and every change to
 * the list notifies the adapter. Rows are recycled through a ViewHolder kept in the view tag, and
 * setConvertView writes the two texts.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.order.model.PriceItem;
import com.dorrilor.yummy.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class PriceListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The field is final, so the adapter always works on this one list. addAll copies the items'
     * references into it, so later changes to the caller's list itself are not seen.
     */
    private final List<PriceItem> priceList = new ArrayList<>();

    public PriceListAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAll(List<PriceItem> list) {
        // A list that Methods.isEmpty rejects leaves the current contents untouched and fires no change
        // notification.
        if (Methods.isEmpty(list)) {
            return;
        }
        priceList.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        priceList.clear();
        notifyDataSetChanged();
    }

    /**
     * The old rows are cleared first, with a notification, so a list rejected by addAll leaves no
     * rows.
     */
    public void setList(List<PriceItem> list) {
        clear();
        addAll(list);
    }

    @Override
    public int getCount() {
        return priceList.size();
    }

    @Override
    public PriceItem getItem(int i) {
        return priceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids change when the list is replaced.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_price, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        setConvertView(holder, i);
        return view;
    }

    private void setConvertView(ViewHolder holder, int position) {
        // A recycled view with no tag yields a null holder. The row is then returned showing
        // whatever text it had before.
        if (holder == null) {
            return;
        }
        PriceItem item = getItem(position);
        // A null entry in the list leaves the row's previous texts in place instead of failing on
        // getTitle.
        if (item == null) {
            return;
        }
        String title = item.getTitle();
        String price = item.getPrice();
        holder.titleTv.setText(title);
        holder.priceTv.setText(price);
    }

    static class ViewHolder {
        @InjectView(R.id.title_tv)
        TextView titleTv;
        @InjectView(R.id.price_tv)
        TextView priceTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
