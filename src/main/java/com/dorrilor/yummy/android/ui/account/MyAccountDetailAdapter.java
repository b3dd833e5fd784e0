/*
 * Feeds a ListView with one row per day of account details: a date, a total, and four title/value
 * lines taken from that day's first four detail entries. addAll and clear change the backing list
 * and refresh the view. getView recycles row views, keeping a holder in each view's tag.
 * setConvertView fills the holder and sets a click handler on the row that passes the day to the
 * item listener, if one is set. The owning fragment registers itself as that listener.
 */
package com.dorrilor.yummy.android.ui.account;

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
import com.dorrilor.yummy.android.ui.account.model.MyAccountDetailDataDay;

import java.util.ArrayList;
import java.util.List;

public class MyAccountDetailAdapter extends BaseAdapter {

  private Context context;
  /**
   * Days in display order; list positions map straight to indices.
   */
  private List<MyAccountDetailDataDay> dataDaysList;

  private OnClickListener onClickListener;
  private OnClickItemListener onClickItemListener;
  private LayoutInflater inflater;

  public MyAccountDetailAdapter(Context context) {
    this.dataDaysList = new ArrayList<>();
    this.context = context;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  /**
   * Appends without checking for duplicates, so a list passed twice shows its days twice.
   */
  public void addAll(List<MyAccountDetailDataDay> list) {
    this.dataDaysList.addAll(list);
    this.notifyDataSetChanged();
  }

  public void clear() {
    this.dataDaysList.clear();
    this.notifyDataSetChanged();
  }

  @Override public int getCount() {
    return dataDaysList.size();
  }

  /**
   * Returns the day typed as MyAccountDetailDataDay instead of BaseAdapter's Object, so callers
   * need no cast.
   */
  @Override public MyAccountDetailDataDay getItem(int position) {
    return dataDaysList.get(position);
  }

  @Override public long getItemId(int position) {
    // The position doubles as the id, so ids shift after clear or addAll.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A recycled row carries the holder stored in its tag below; a fresh row gets a newly inflated
    // layout and a new holder.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_account_data_day, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    setConvertView(holder, position);
    return convertView;
  }

  static class ViewHolder {
    @InjectView(R.id.data_day_item_layout) LinearLayout layout;
    @InjectView(R.id.date_tv) TextView dateTv;
    @InjectView(R.id.data_day_total_profit) TextView dataDayTotalProfitTv;
    @InjectView(R.id.data_day_title1) TextView dataDayTitleTv1;
    @InjectView(R.id.data_day_title2) TextView dataDayTitleTv2;
    @InjectView(R.id.data_day_title3) TextView dataDayTitleTv3;
    @InjectView(R.id.data_day_title4) TextView dataDayTitleTv4;
    @InjectView(R.id.data_day_value1) TextView dataDayValueTv1;
    @InjectView(R.id.data_day_value2) TextView dataDayValueTv2;
    @InjectView(R.id.data_day_value3) TextView dataDayValueTv3;
    @InjectView(R.id.data_day_value4) TextView dataDayValueTv4;

    ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  private void setConvertView(ViewHolder holder, int position) {
    // Declared final so the click handler below can capture this row's day.
    final MyAccountDetailDataDay dataDay = dataDaysList.get(position);
    holder.dataDayTotalProfitTv.setText(dataDay.getTotal_money().getValue());
    holder.dateTv.setText(dataDay.getCreate_date());
    // Indexes 0 to 3 are read directly, so every day needs at least four detail entries or get
    // throws IndexOutOfBoundsException. Entries after the fourth are not shown.
    holder.dataDayTitleTv1.setText(dataDay.getDetail().get(0).getTitle());
    holder.dataDayTitleTv2.setText(dataDay.getDetail().get(1).getTitle());
    holder.dataDayTitleTv3.setText(dataDay.getDetail().get(2).getTitle());
    holder.dataDayTitleTv4.setText(dataDay.getDetail().get(3).getTitle());
    holder.dataDayValueTv1.setText(dataDay.getDetail().get(0).getValue());
    holder.dataDayValueTv2.setText(dataDay.getDetail().get(1).getValue());
    holder.dataDayValueTv3.setText(dataDay.getDetail().get(2).getValue());
    holder.dataDayValueTv4.setText(dataDay.getDetail().get(3).getValue());

    // A new handler is set on each bind and replaces the one from the view's previous position, so
    // a recycled row reports the day it now shows.
    holder.layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The listener is read at click time, so one set after binding still receives clicks; when
        // none is set, the click is ignored.
        if (onClickItemListener != null) {
          onClickItemListener.onClickItem(dataDay);
        }
      }
    });

  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
    this.onClickItemListener = onClickItemListener;
  }

  public interface OnClickListener {

    void onClickGo(MyAccountDetailDataDay dataDay);
  }

  public interface OnClickItemListener {

    void onClickItem(MyAccountDetailDataDay dataDay);
  }
}
