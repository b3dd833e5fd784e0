/*
 * Tests the order screens against a backend whose state the tests also change directly under its
 * monitor. placePaidOrder signs in and uses ApiRequestFactory with Answer listeners to add product
 * 1001 to the cart and create a balance-paid order, returning the server's record of it.
 * openMyOrders walks Mine to the order list, and openDetail goes on from the list's first row to
 * the detail, each waiting on the server calls it makes. Tests compare the views with the server
 * record, confirm receipt through confirmDialog, and check paging, row recycling and screens
 * opened with no arguments.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.mine.MineFragment;
import com.dorrilor.yummy.android.ui.order.MyOrderFragment;
import com.dorrilor.yummy.android.ui.order.OrderDetailFragment;
import com.dorrilor.yummy.android.ui.order.OrderLogisticsFragment;
import com.dorrilor.yummy.android.ui.order.PriceListAdapter;
import com.dorrilor.yummy.android.ui.order.model.CreateOrderItem;
import com.dorrilor.yummy.android.ui.order.model.OrderListItem;
import com.dorrilor.yummy.android.ui.web.WebFragment;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestFactory;
import com.dorrilor.yummy.android.utils.volley.api.ApiRequestListener;
import com.dorrilor.yummy.stubserver.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * My orders (confirm receipt, paging), order detail (confirm receipt, customer service),
 * logistics.
 */
public class OrderTest extends AppTestCase {

    /** Waits for the answer to a request sent with it as listener. */
    private static class Answer implements ApiRequestListener {
        /**
         * Stays null until a callback arrives. It is volatile so that a value written on the
         * callback's thread is seen by the polling in await.
         */
        private volatile String result;

        void await() {
            waitUntil(() -> result != null);
            // Anything but "ok" is the text of a VolleyError, which then appears in the failure
            // message.
            assertEquals("ok", result);
        }

        @Override
        public void onSuccessResponse(Object response) {
            result = "ok";
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            result = String.valueOf(error);
        }
    }

    /** Signs in and orders product 1001 with pay_type balance: the server ships it at once. */
    private State.Order placePaidOrder() {
        signIn();
        Answer added = new Answer();
        // Each request is awaited before the next is sent, so the order is created only after the
        // cart holds the product.
        ApiRequestFactory.addProduct(this, "1001", 1, added);
        added.await();
        Answer created = new Answer();
        ApiRequestFactory.createOrder(this, null, "1", "balance", null, CreateOrderItem.class, created);
        created.await();
        // Index 0 is taken as the order just created.
        return server.user(MOBILE).orders.get(0);
    }

    /** Mine → 我的订单, waiting for the first page. */
    private ListView openMyOrders() {
        TerminalActivity mine = open(MineFragment.class, null);
        click(mine, R.id.my_order_fl);
        TerminalActivity orders = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(orders) instanceof MyOrderFragment);
        ListView list = (ListView) orders.findViewById(R.id.list_view);
        // The adapter holds two entries besides the orders (12 for 10 orders), so more than two
        // means at least one order row has loaded.
        waitUntil(() -> list.getAdapter().getCount() > 2);
        return list;
    }

    /** The row view of the i-th order (the list has a header). */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i + 1, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void confirmDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Checking the message makes sure the positive button clicked belongs to the
        // confirm-receipt dialog.
        assertEquals("您确定要确认收货吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Order detail of the first order, opened by a tap on its row, after the served copy arrived. */
    private TerminalActivity openDetail() {
        // content_ll is the part of the row that opens the detail; order_type is the row's action
        // button.
        row(openMyOrders(), 0).findViewById(R.id.content_ll).performClick();
        TerminalActivity detail = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(detail) instanceof OrderDetailFragment);
        // The detail fetches the order once when it opens, and settle is called before the caller
        // reads the views filled from that answer.
        waitUntil(() -> calls("Order/Order/getOrderDetail").size() == 1);
        settle();
        return detail;
    }

    @Test
    public void paidOrderIsListed() {
        placePaidOrder();
        View row = row(openMyOrders(), 0);
        assertEquals("玫瑰精华面膜", text(row, R.id.product_title));
        assertEquals("￥69.00", text(row, R.id.order_pay_money));
        assertEquals("已发货", text(row, R.id.order_state_tv));
        assertTrue(text(row, R.id.order_time_tv).length() > 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.order_type).getVisibility());
        assertEquals("确认收货", text(row, R.id.order_type));
    }

    @Test
    public void confirmReceiptFromTheList() {
        State.Order order = placePaidOrder();
        ListView list = openMyOrders();
        // order_type is the action button. idle lets the click open the dialog that confirmDialog
        // reads.
        row(list, 0).findViewById(R.id.order_type).performClick();
        idle();
        confirmDialog();
        waitUntil(() -> "确认收获成功".equals(toast()));
        assertEquals(State.STATUS_RECEIVED, order.status);
        // The row is rebuilt on every check, so the wait sees the list once it shows the received
        // status.
        waitUntil(() -> "已完成".equals(text(row(list, 0), R.id.order_state_tv)));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_type).getVisibility());
    }

    /** Only a receivable order offers 确认收货; the list pages by total_page (10 a page). */
    @Test
    public void listButtonAndPaging() {
        State.Order paid = placePaidOrder();
        synchronized (server.state()) {
            // Ten unpaid copies of the paid order, with its lines, total and last log entry, are
            // added after it, giving the user 11 orders.
            for (int i = 0; i < 10; i++) {
                State.Order unpaid = new State.Order();
                unpaid.orderId = "U" + i;
                unpaid.status = State.STATUS_UNPAID;
                unpaid.total = paid.total;
                unpaid.lines.addAll(paid.lines);
                unpaid.logs.add(paid.logs.get(paid.logs.size() - 1));
                server.user(MOBILE).orders.add(unpaid);
            }
        }
        ListView list = openMyOrders();
        settle();
        // One page of 10 orders plus the two extra entries makes 12. Row 0 being unpaid shows that
        // page 1 holds only copies, not the paid order.
        assertEquals(10 + 2, list.getAdapter().getCount());
        assertEquals("待付款", text(row(list, 0), R.id.order_state_tv));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.order_type).getVisibility());

        // scrolling to the end loads page 2, which holds the paid order
        View decor = list.getRootView();
        // Measuring and laying out the window gives the list a size. Without a layout the list has
        // no visible rows and cannot reach its end.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // setSelection takes effect on the next layout, so layout runs again to bring the last row
        // into view.
        list.setSelection(list.getAdapter().getCount() - 1);
        decor.layout(0, 0, 480, 800);
        // Page 2 adds the eleventh order, giving 11 + 2 entries. The second getOrderList call must
        // carry page_index 2.
        waitUntil(() -> list.getAdapter().getCount() == 11 + 2);
        assertEquals("2", calls("Order/Order/getOrderList").get(1).params.get("page_index"));
        // Row 10 is the eleventh order, the paid one, whose 确认收货 button is visible.
        assertEquals(View.VISIBLE, row(list, 10).findViewById(R.id.order_type).getVisibility());
    }

    @Test
    public void detailShowsTheServedOrder() {
        State.Order order = placePaidOrder();
        TerminalActivity detail = openDetail();
        assertEquals("收货人：张三", text(detail, R.id.consignee_tv));
        assertEquals("13800000000", text(detail, R.id.consignee_phone_tv));
        assertEquals("收货地址：广东省深圳市南山区科技园路1号", text(detail, R.id.consignee_address_tv));
        assertEquals("订单号： " + order.orderId, text(detail, R.id.order_num_tv));
        // The status line shows the location of the order's first log entry.
        assertEquals(order.logs.get(0).location, text(detail, R.id.order_status_tv));
        assertTrue(text(detail, R.id.receive_info).startsWith("预计"));
        assertEquals(1, ((ListView) detail.findViewById(R.id.products_ilv)).getAdapter().getCount());
        ListView prices = (ListView) detail.findViewById(R.id.prices_ilv);
        // Position 2 of the three price rows holds the paid amount.
        assertEquals("￥69.00", text(prices.getAdapter().getView(2, null, prices), R.id.price_tv));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.confirm_receive_tv).getVisibility());
    }

    /** Confirming from the detail; a second try, refused by the server, says why. */
    @Test
    public void confirmReceiptFromTheDetail() {
        State.Order order = placePaidOrder();
        TerminalActivity detail = openDetail();
        click(detail, R.id.confirm_receive_tv);
        confirmDialog();
        waitUntil(() -> "确认收获成功".equals(toast()));
        assertEquals(State.STATUS_RECEIVED, order.status);

        // The order is already received, so the server refuses the second try. The toast joins
        // 确认收货失败 with the server's reason.
        click(detail, R.id.confirm_receive_tv);
        confirmDialog();
        waitUntil(() -> "确认收货失败该订单当前不能确认收货".equals(toast()));
    }

    @Test
    public void customerServiceOpensTheWebScreen() {
        placePaidOrder();
        TerminalActivity detail = openDetail();
        click(detail, R.id.call_service_tv);
        TerminalActivity web = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(web) instanceof WebFragment);
        assertEquals("在线客服", text(web, R.id.title_tv));
        assertEquals("http://www.sobot.com/chat/h5/index.html?sysNum=YOUR_SOBOT_SYS_NUM",
                shadowOf((WebView) web.findViewById(R.id.web_wv)).getLastLoadedUrl());
    }

    @Test
    public void logisticsListsTheLogNewestFirst() {
        State.Order order = placePaidOrder();
        TerminalActivity detail = openDetail();
        click(detail, R.id.order_status_rl);
        TerminalActivity logistics = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(logistics) instanceof OrderLogisticsFragment);
        // The logistics screen fetches the order detail again, which is the second such call in
        // this test.
        waitUntil(() -> calls("Order/Order/getOrderDetail").size() == 2);
        settle();
        assertEquals("物流公司：顺丰速运", text(logistics, R.id.logistics_name_tv));
        assertEquals("运单号：" + order.expressId, text(logistics, R.id.logistics_id_tv));
        ListView logs = (ListView) logistics.findViewById(R.id.logs_ilv);
        // Three log entries: position 0 is the newest, with the active marker and the highlight
        // colour; position 2 is the oldest, without either.
        assertEquals(3, logs.getAdapter().getCount());
        View newest = logs.getAdapter().getView(0, null, logs);
        View oldest = logs.getAdapter().getView(2, null, logs);
        assertEquals("您的订单已由顺丰速运揽收，运单号 " + order.expressId, text(newest, R.id.content_tv));
        assertEquals("您的订单已提交", text(oldest, R.id.content_tv));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.active_iv).getVisibility());
        assertEquals(View.GONE, oldest.findViewById(R.id.active_iv).getVisibility());
        int highlight = app.getResources().getColor(R.color.page_indicator_select_color);
        assertEquals(highlight, ((TextView) newest.findViewById(R.id.content_tv)).getCurrentTextColor());
        assertTrue(highlight != ((TextView) oldest.findViewById(R.id.content_tv)).getCurrentTextColor());
    }

    /** A row recycled from a two-product order shows only the single product; no action type hides the button. */
    @Test
    public void recycledRowShowsOnlyItsOwnOrder() {
        State.Order paid = placePaidOrder();
        synchronized (server.state()) {
            // Order T1 carries the paid order's lines twice and lists at row 0, so its row holds
            // two views in order_show_more_layout.
            State.Order two = new State.Order();
            two.orderId = "T1";
            two.status = State.STATUS_UNPAID;
            two.total = paid.total;
            two.lines.addAll(paid.lines);
            two.lines.addAll(paid.lines);
            two.logs.add(paid.logs.get(0));
            server.user(MOBILE).orders.add(two);
        }
        ListView list = openMyOrders();
        View view = row(list, 0);
        assertEquals(2, ((ViewGroup) view.findViewById(R.id.order_show_more_layout)).getChildCount());
        // The T1 row is passed as convertView for position 2, the paid single-product order. The
        // recycled view must drop T1's extra product views.
        view = list.getAdapter().getView(2, view, list);
        assertEquals("玫瑰精华面膜", text(view, R.id.product_title));
        assertEquals(View.VISIBLE, view.findViewById(R.id.order_show_layout).getVisibility());
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.order_show_more_layout)).getChildCount());

        ((OrderListItem) list.getAdapter().getItem(2)).setAction_btn_type(null);
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.order_type).getVisibility());
    }

    /** The detail's prices replaced by an empty list leave no rows behind. */
    @Test
    public void detailPricesEmptiedLeaveNoRows() {
        placePaidOrder();
        ListView prices = (ListView) openDetail().findViewById(R.id.prices_ilv);
        assertEquals(3, prices.getCount());
        ((PriceListAdapter) prices.getAdapter()).setList(new ArrayList<>());
        assertEquals(0, prices.getCount());
    }

    /** Logistics opened without an order closes instead of crashing. */
    @Test
    public void logisticsWithoutAnOrderCloses() {
        // With null arguments the screen has no order to show and is already finishing when open
        // returns.
        assertTrue(open(OrderLogisticsFragment.class, null).isFinishing());
    }
}
