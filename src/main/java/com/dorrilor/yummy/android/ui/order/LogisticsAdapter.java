/*
 * List adapter for a logistics log, one row per LogItem showing its location and create time. Row
 * 0 is styled as the current entry, with selected-color text and the active icon shown while the
 * left divider and normal icon are hidden; every later row uses the default color and the normal
 * icon. Items arrive through addAll and clear, which both notify the list, and getView reuses rows
 * through a ViewHolder kept in the view's tag.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.order.model.LogItem;

import java.util.ArrayList;
import java.util.List;

public class LogisticsAdapter extends BaseAdapter {
    static class ViewHolder {


        @InjectView(R.id.divider_left_v)
        View dividerLeftV;
        @InjectView(R.id.active_iv)
        ImageView activeIv;
        @InjectView(R.id.normal_iv)
        ImageView normalIv;
        @InjectView(R.id.content_tv)
        TextView contentTv;
        @InjectView(R.id.time_tv)
        TextView timeTv;


        @InjectView(R.id.divider_v)
        View dividerV;
        @InjectView(R.id.content_ll)
        LinearLayout contentLl;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Items are shown in list order, so whatever is added first becomes the highlighted row 0.
     */
    private List<LogItem> logs;

    public LogisticsAdapter(Context context) {
        logs = new ArrayList<LogItem>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }



    /**
     * Appends after any existing entries without removing duplicates; clear must be called first
     * to replace the log.
     */
    public void addAll(List<LogItem> items) {
        logs.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        logs.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public LogItem getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_logs_list, parent, false);

            holder = new ViewHolder(convertView);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);

        return convertView;
    }

    private void setConvertView(final ViewHolder holder, int position) {
        LogItem item = getItem(position);
        holder.contentTv.setText(item.getLocation());
        holder.timeTv.setText(item.getCreate_time());

        // Both branches set the colors because a recycled view may previously have shown row 0.
        if(position==0){
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.page_indicator_select_color));
            holder.timeTv.setTextColor(context.getResources().getColor(R.color.page_indicator_select_color));
        }else{
            holder.contentTv.setTextColor(context.getResources().getColor(R.color.page_indicator_default_color));
            holder.timeTv.setTextColor(context.getResources().getColor(R.color.page_indicator_default_color));
        }

        // Row 0 shows the active icon with no left divider; for example, with 3 entries, rows 1
        // and 2 show the normal icon and the left divider.
        holder.activeIv.setVisibility(position==0?View.VISIBLE:View.GONE);
        holder.dividerLeftV.setVisibility(position==0?View.GONE:View.VISIBLE);
        holder.normalIv.setVisibility(position==0?View.GONE:View.VISIBLE);

        // With a single entry, position 0 is both first and last, so it gets the active styling
        // and no bottom divider.
        holder.dividerV.setVisibility(position != getCount() - 1 ? View.VISIBLE : View.GONE);


    }
}
