/*
 * List adapter for the user's orders, one row per OrderListItem with status time, product preview,
 * paid amount, status text and an optional action button. An order with one product fills an
 * image-and-title block, while an order with several products inflates one thumbnail view per
 * product into a second container. The host receives clicks through two listener interfaces: the
 * action button calls OnClickListener.onClickGo and the row content calls
 * OnClickItemListener.onClickItem, each given that row's order. Items are added with addAll and
 * removed with clear, and both notify the list.
 */
package com.dorrilor.yummy.android.ui.order;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorrilor.yummy.android.R;
import com.dorrilor.yummy.android.ui.order.model.OrderListItem;
import com.dorrilor.yummy.android.ui.order.model.OrderListProductsItem;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {
    /**
     * Its fields are filled by ButterKnife.inject from the ids in the item_myorder_list layout.
     */
    static class ViewHolder {

        @InjectView(R.id.order_time_tv)
        TextView orderTimeTv;//状态时间
        @InjectView(R.id.product_sdv)
        SimpleDraweeView productImg;//产品图片
        @InjectView(R.id.product_title)
        TextView productTitle;
        @InjectView(R.id.order_show_layout)
        LinearLayout orderShowLayout;
        @InjectView(R.id.order_show_more_layout)
        LinearLayout orderShowMoreLayout;
        @InjectView(R.id.order_pay_money)
        TextView orderPayMoney;
        @InjectView(R.id.order_type)
        TextView orderType;//操作
        @InjectView(R.id.content_ll)
        LinearLayout contentLl;
        @InjectView(R.id.order_state_tv)
        TextView orderStateTv;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);

        }
    }

    private Context context;
    private LayoutInflater inflater;
    private List<OrderListItem> orderListItems;
    /**
     * Either listener may be null; the click handlers check before calling, so clicks do nothing
     * until the host sets one.
     */
    private OnClickListener onClickListener;

    private OnClickItemListener onClickItemListener;

    public MyOrderAdapter(Context context) {
        orderListItems = new ArrayList<OrderListItem>();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener){
        this.onClickItemListener = onClickItemListener;
    }


    /**
     * Appends after existing orders, for example the next loaded page, and redraws.
     */
    public void addAll(List<OrderListItem> items) {
        orderListItems.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        orderListItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orderListItems.size();
    }

    @Override
    public OrderListItem getItem(int position) {
        return orderListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when orders are added or cleared.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_myorder_list, parent, false);

            holder = new ViewHolder(convertView);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        setConvertView(holder, position);

        return convertView;
    }

    /**
     * Runs on every bind, fresh or recycled, so each view state set below has to cover every case.
     */
    private void setConvertView(final ViewHolder holder, final int position) {
        // The click listeners below capture this item, so each row reports its own order.
        final OrderListItem orderListItem = getItem(position);
        holder.orderTimeTv.setText(orderListItem.getStatus_time());

        // A recycled row's product views are cleared first; with no products they stay empty.
        holder.orderShowLayout.setVisibility(View.GONE);
        holder.orderShowMoreLayout.removeAllViews();
        if (orderListItem.getProducts() != null && orderListItem.getProducts().size() > 0) {
            List<OrderListProductsItem> orderListProductsItems = orderListItem.getProducts();


            // The earlier check rules out zero products, so the else branch handles two or more.
            if (orderListItem.getProducts().size() == 1) {

                // An empty image string sets an empty Uri instead of skipping the call, so a
                // recycled row does not keep another order's picture.
                if (!android.text.TextUtils.isEmpty(orderListItem.getProducts().get(0).getImage())) {
                    Uri uri = Uri.parse(orderListItem.getProducts().get(0).getImage());
                    holder.productImg.setImageURI(uri);
                } else {
                    Uri uri = Uri.parse("");
                    holder.productImg.setImageURI(uri);
                }
                holder.productTitle.setText(orderListItem.getProducts().get(0).getName());

                holder.orderShowLayout.setVisibility(View.VISIBLE);


            } else {
                // several products: show one thumbnail per product
                for (OrderListProductsItem orderListProductsItem : orderListProductsItems) {
                    // Inflated with a null parent, so layout attributes on the item layout's root
                    // are not applied; the container's addView supplies default layout params
                    // instead.
                    View moreView = LayoutInflater.from(context).inflate(R.layout.item_myorder_products_view, null, false);
                    SimpleDraweeView simpleDraweeView = (SimpleDraweeView) moreView.findViewById(R.id.product_more_sdv);
                    if (!TextUtils.isEmpty(orderListProductsItem.getImage())) {
                        Uri uri = Uri.parse(orderListProductsItem.getImage());
                        simpleDraweeView.setImageURI(uri);
                    } else {
                        Uri uri = Uri.parse("");
                        simpleDraweeView.setImageURI(uri);
                    }
                    // For example, three products add three thumbnails, and the removeAllViews at
                    // the start of the next bind clears them before the row is refilled.
                    holder.orderShowMoreLayout.addView(moreView);

                }
            }

        }

        // The currency sign is prepended to the discount_money text as is; for example "12.50" is
        // shown as "￥12.50", and a null value would show "￥null".
        holder.orderPayMoney.setText("￥" + orderListItem.getDiscount_money());
        holder.orderType.setText(orderListItem.getAction_btn_title());

        // Compared from the constant side, so a missing action type hides the button. The action
        // button is shown only for "confirm_received".
        if("confirm_received".equals(orderListItem.getAction_btn_type())){
            holder.orderType.setVisibility(View.VISIBLE);
        }else{
            holder.orderType.setVisibility(View.GONE);
        }


        holder.orderStateTv.setText(orderListItem.getStatus_desc());

        // A new listener replaces the one from the row's previous position on every bind, so a
        // recycled row reports its current order.
        holder.orderType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickGo(orderListItem);
                }

            }
        });
        // The whole content area opens the order, separately from the action button above.
        holder.contentLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickItemListener!=null){
                    onClickItemListener.onClickItem(orderListItem);
                }

            }
        });
    }

    /**
     * Host callback for the action button, given the order of the tapped row.
     */
    public interface OnClickListener {
        void onClickGo(OrderListItem orderListItem);
    }

    /**
     * Host callback for a tap on the row content, given that row's order.
     */
    public interface OnClickItemListener {
        void onClickItem(OrderListItem orderListItem);
    }


}
