/*
 * Feeds an AdapterView list of collected products; the fragment fills it through addAll, clear and
 * removeItem, and each of these calls notifyDataSetChanged so the list redraws. getView inflates a
 * row or reuses one, keeps the row's views in a ViewHolder stored as its tag, and setConvertView
 * fills them from the item at that position. Taps are not handled here but are passed to two
 * listener fields: buy and delete taps go to OnClickListener, taps on the row content go to
 * OnClickItemListener, and either is skipped while it is unset.
 */
package com.dorrilor.yummy.android.ui.collection;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.collection.model.CollectionListItem;
import com.dorrilor.yummy.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 *
 */
public class MyCollectionAdapter extends BaseAdapter {

    private static final String TAG = MyCollectionAdapter.class.getSimpleName();

    private Context context;

    private LayoutInflater inflater;

    /**
     * Backing list; getItem and getView index straight into it, so an out-of-range position throws
     * from List.get.
     */
    private List<CollectionListItem> collectionListItems;

    private OnClickListener onClickListener;

    public MyCollectionAdapter(Context context) {
        collectionListItems = new ArrayList<>();
        this.context = context;
        // The inflater is fetched once from the context and reused for every new row.
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Appends after the current items, so a reload that should replace them must call clear first.
     */
    public void addAll(List<CollectionListItem> items) {
        collectionListItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        collectionListItems.clear();
        notifyDataSetChanged();
    }

    /**
     * 删除指定的条目
     *
     * @param item 被删除的条目
     * @return true:删除成功; false: 删除失败
     */
    public boolean removeItem(CollectionListItem item) {
        // A null item returns false without touching the list; otherwise List.remove drops the
        // first element equal to item, and the list is redrawn only when something was actually
        // removed.
        boolean result;
        if (item == null) {
            result = false;
        } else {
            result = collectionListItems.remove(item);
            if (result) {
                notifyDataSetChanged();
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return collectionListItems.size();
    }

    @Override
    public CollectionListItem getItem(int position) {
        return collectionListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are removed and are not stable
        // across data changes.
        return position;
    }

    static class ViewHolder {
        @InjectView(R.id.product_sdv)
        SimpleDraweeView productSdv;
        @InjectView(R.id.product_name_tv)
        TextView productNameTv;
        @InjectView(R.id.add_again_tv)
        TextView addAgainTv;
        @InjectView(R.id.product_price_tv)
        TextView productPriceTv;
        @InjectView(R.id.delete_iv)
        ImageView deleteIv;
        @InjectView(R.id.content_ll)
        LinearLayout content;
        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder in its tag, so only new rows are
        // inflated and bound; in both cases the holder is then refilled for the current position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_collection_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);
        return convertView;
    }

    private void setConvertView(ViewHolder holder, int position) {
        final CollectionListItem collectionListItem = getItem(position);
        if (collectionListItem != null) {
            String imagePath = collectionListItem.getProduct_image();
            // A null or empty path is replaced by an empty string, so Uri.parse never receives
            // null.
            Uri imageUri = Uri.parse(TextUtils.isEmpty(imagePath) ? "" : imagePath);
            holder.productSdv.setImageURI(imageUri);
            holder.productNameTv.setText(collectionListItem.getProduct_name());
            // The price text comes from Methods.formatPrice with ¥ passed as the symbol.
            String priceStr = Methods.formatPrice(collectionListItem.getPresent_price(), "¥");
            holder.productPriceTv.setText(priceStr);
            String buyBtnText = collectionListItem.getBtn_text();
            int buyBtnFlag = collectionListItem.getBtn_flag();
            TextView textView = holder.addAgainTv;
            // With no button text the button is hidden; otherwise btn_flag 1 gives the selector
            // background and an enabled button, and any other flag, such as 0, gives the disable
            // background and setEnabled(false).
            if (TextUtils.isEmpty(buyBtnText)) {
                textView.setVisibility(View.GONE);
            } else {
                boolean enable = buyBtnFlag == 1;
                int buyBuyBtnBgResId = enable
                        ? R.drawable.bg_red_corner_btn_selector : R.drawable.bg_red_corner_btn_disable;
                textView.setVisibility(View.VISIBLE);
                textView.setText(buyBtnText);
                textView.setBackgroundResource(buyBuyBtnBgResId);
                textView.setEnabled(enable);
                // The buy listener is attached only to enabled buttons; a disabled view does not
                // deliver click events.
                if (enable) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onClickListener != null) {
                                onClickListener.onClickGobuy(collectionListItem);
                            }
                        }
                    });
                }
            }

            // The delete and content listeners are replaced on every bind, so a recycled row
            // always reports the item it now shows, captured as the final collectionListItem.
            holder.deleteIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClickDelete(collectionListItem);
                    }
                }
            });
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickItem(collectionListItem);
                    }
                }
            });

        }

    }

    /**
     * A separate listener for taps on the whole row content, set through its own setter and
     * independent of OnClickListener.
     */
    private OnClickItemListener onClickItemListener;

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    public interface OnClickItemListener {
        public void onClickItem(CollectionListItem item);
    }

    public interface OnClickListener {

        /**
         * 点击【去购买】的回调接口
         *
         * @param item CollectionListItem
         */
        void onClickGobuy(CollectionListItem item);

        /**
         * 点击【删除】的回调接口
         * @param item CollectionListItem
         */
        void onClickDelete(CollectionListItem item);
    }
}
