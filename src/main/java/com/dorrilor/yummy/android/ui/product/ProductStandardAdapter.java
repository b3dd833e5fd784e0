/*
 * Shows product standards as rows that pair a type with a name. addAll and clear change the
 * backing list and notify the list view. getView inflates a row only when no recycled view is
 * given and keeps the row's ViewHolder in the view's tag. setConvertView then writes the item's
 * texts into that holder.
 */
package com.dorrilor.yummy.android.ui.product;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.panicbuying.model.StandardItem;

import java.util.ArrayList;
import java.util.List;

public class ProductStandardAdapter extends BaseAdapter {

    /**
     * Caches the row's child views; ButterKnife.inject fills them from the row view passed in.
     */
    static class ViewHolder {
        @InjectView(R.id.divider_v)
        View dividerV;
        @InjectView(R.id.standard_type_tv)
        TextView standardTypeTv;
        @InjectView(R.id.standard_name_tv)
        TextView standardNameTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private Context context;
    private LayoutInflater inflater;

    private List<StandardItem> standards = new ArrayList<>();

    public ProductStandardAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void addAll(List<StandardItem> standards) {
        this.standards.addAll(standards);
        notifyDataSetChanged();
    }

    public void clear() {
        this.standards.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return standards.size();
    }

    @Override
    public StandardItem getItem(int position) {
        return standards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so one is inflated without attaching
        // it to parent and tagged with its holder. Otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_product_standard_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder holder, int position) {

        StandardItem item = getItem(position);

        // Both texts are set on every bind, which overwrites whatever a recycled row showed
        // before.
        holder.standardTypeTv.setText(item.getStand_type());
        holder.standardNameTv.setText(item.getStand_name());

        // Only row 0 shows the divider; every other row hides it with GONE.
        holder.dividerV.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }
}
