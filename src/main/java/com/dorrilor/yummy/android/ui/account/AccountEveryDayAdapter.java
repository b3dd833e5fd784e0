/*
 * Feeds a ListView with per-day account rows, each showing a title, a subtitle and a money amount
 * whose text color comes from the row data. Callers fill it with addAll and empty it with clear,
 * and both refresh the list straight away. getView reuses row views together with the holder
 * stored in each view's tag. setConvertView then copies the item at that position into the holder.
 */
package com.dorrilor.yummy.android.ui.account;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.account.model.AccountEveryDayItem;

import java.util.ArrayList;
import java.util.List;

public class AccountEveryDayAdapter extends BaseAdapter {

  private Context context;
  /**
   * Backing rows in display order; list positions index straight into it.
   */
  private List<AccountEveryDayItem> list;

  private OnClickListener onClickListener;
  private OnClickItemListener onClickItemListener;
  private LayoutInflater inflater;

  public AccountEveryDayAdapter(Context context) {
    this.list = new ArrayList<>();
    this.context = context;
    // The inflater is fetched once here so that getView doesn't look it up for every row.
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public void addAll(List<AccountEveryDayItem> list) {
    this.list.addAll(list);
    // Notifying makes the attached list ask getCount again and redraw; without it the new rows
    // would stay hidden.
    this.notifyDataSetChanged();
  }

  public void clear() {
    this.list.clear();
    this.notifyDataSetChanged();
  }

  @Override public int getCount() {
    return list.size();
  }

  @Override public Object getItem(int position) {
    return list.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is just the position, so ids are not stable across clear or addAll.
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView means no recycled row is available, so a row is inflated and gets a new
    // holder as its tag. Otherwise the tag set in this branch is read back, so every row view must
    // have come through here first.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_account_everyday, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    setConvertView(holder, position);
    return convertView;
  }

  static class ViewHolder {
    @InjectView(R.id.title_tv) TextView titleTv;
    @InjectView(R.id.subtitle_tv) TextView subtitleTv;
    @InjectView(R.id.money_tv) TextView moneyTv;

    ViewHolder(View view) {
      ButterKnife.inject(this, view);
    }
  }

  private void setConvertView(ViewHolder holder, int position) {
    final AccountEveryDayItem item = list.get(position);
    holder.titleTv.setText(item.getTitle());
    holder.subtitleTv.setText(item.getSubtitle());
    holder.moneyTv.setText(item.getMoney());
    // A string such as "#FF0000" becomes opaque red. A value that parseColor can't read makes it
    // throw, and the row then fails to draw.
    holder.moneyTv.setTextColor(Color.parseColor(item.getColor()));
  }

  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
    this.onClickItemListener = onClickItemListener;
  }

  public interface OnClickListener {

    void onClickGo(AccountEveryDayItem dataDay);
  }

  public interface OnClickItemListener {

    void onClickItem(AccountEveryDayItem dataDay);
  }
}
