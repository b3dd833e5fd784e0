/*
 * Exercises the cart, checkout and pay screens against the local backend. The cart is filled by
 * writing lines straight into the user's server state, and the screens are opened through
 * TerminalActivity. Results are checked on the views and in the server's orders, balance, cart and
 * recorded calls. checkout chains putInCart, openCart and the settle button into the order screen
 * that most tests start from. Alipay's answer is set through PayTask.setTestResultStatus, and a
 * WxEvent posted on the EventBus plays the WeChat callback; guarded buttons are tapped only after
 * sleeping 600 ms, past ClickUtils' 500 ms window.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.address.EditAddressFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.coupon.MyCouponFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.order.CommitOrderFragment;
import com.dorrilor.yummy.android.ui.order.MyOrderFragment;
import com.dorrilor.yummy.android.ui.order.PaySuccessFragment;
import com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartFragment;
import com.dorrilor.yummy.android.ui.view.SettleCountDownTextView;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.wxapi.WxEvent;
import com.dorrilor.yummy.stubserver.State;

import de.greenrobot.event.EventBus;

import org.junit.Test;

/**
 * Cart, checkout and pay (address, coupon, balance, Alipay, WeChat authorisation), and the pay
 * success page.
 */
public class CartCheckoutTest extends AppTestCase {

    @Test
    public void cartChangesCountsAndDeletesOnTheServer() throws Exception {
        signIn();
        // With an empty cart, only the empty view shows and the settle bar is hidden.
        TerminalActivity empty = openCart();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_ll).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.settle_ll).getVisibility());

        // 1001 and 1002 end up in two groups. 1004, whose sale has ended, is listed apart among
        // the expired products.
        putInCart("1001", 1);
        putInCart("1002", 2);
        putInCart("1004", 1);
        TerminalActivity cart = openCart();
        ListView groups = (ListView) cart.findViewById(R.id.products_ilv);
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals("国内直发", text(groupRow(cart, 0), R.id.name_tv));
        View rose = productRow(cart, 0, 0);
        assertEquals("玫瑰精华面膜", text(rose, R.id.product_name_tv));
        assertEquals("59.00", text(rose, R.id.product_price_tv));
        assertEquals("1", text(rose, R.id.product_num_tv));
        // With a count of 1, the decrease button is disabled.
        assertFalse(rose.findViewById(R.id.decrease_tv).isEnabled());
        // 237.00 is 59.00 for one 1001 plus 178.00 for two of 1002; after the increase below it
        // becomes 296.00, one more 59.00.
        assertEquals("237.00", text(cart, R.id.products_money_tv));
        assertEquals("262.00", text(cart.findViewById(R.id.settle_ll), R.id.total_money_tv));
        // The rest time is shown as minutes and seconds, two digits each.
        assertTrue(text(cart, R.id.rest_time_sctv).matches("\\d\\d:\\d\\d"));
        ListView expired = (ListView) cart.findViewById(R.id.expired_ilv);
        assertEquals(1, expired.getAdapter().getCount());
        assertEquals("手工曲奇礼盒", text(expired.getAdapter().getView(0, null, expired), R.id.product_name_tv));

        rose.findViewById(R.id.increase_tv).performClick();
        // The test waits for the redrawn row, then checks that the server's line has the new
        // count.
        waitUntil(() -> "2".equals(text(productRow(cart, 0, 0), R.id.product_num_tv)));
        assertEquals(2, server.user(MOBILE).cart.get("1001").count);
        assertEquals("296.00", text(cart, R.id.products_money_tv));
        // Each row tap is preceded by 600 ms so ClickUtils does not drop it.
        Thread.sleep(600);
        productRow(cart, 1, 0).findViewById(R.id.decrease_tv).performClick();
        waitUntil(() -> server.user(MOBILE).cart.get("1002").count == 1);
        Thread.sleep(600);
        productRow(cart, 1, 0).findViewById(R.id.delete_iv).performClick();
        // Deleting the only line of group 1 removes the whole group.
        waitUntil(() -> groups.getAdapter().getCount() == 1);
        assertFalse(server.user(MOBILE).cart.containsKey("1002"));

        // the ended sale is extended: added again, the product joins the valid ones
        synchronized (server.state()) {
            // The sale's end is kept in seconds, so now / 1000 + 3600 moves it an hour ahead and
            // the add-again tap can succeed.
            server.product("1004").activity.expireTime = System.currentTimeMillis() / 1000 + 3600;
        }
        Thread.sleep(600);
        expired.getAdapter().getView(0, null, expired).findViewById(R.id.add_again_tv).performClick();
        // Once 1004 is valid again, the expired section hides and the line joins group 0 after the
        // rose mask.
        waitUntil(() -> cart.findViewById(R.id.expired_ll).getVisibility() == View.GONE);
        assertEquals(2, server.user(MOBILE).cart.get("1004").count);
        assertEquals("手工曲奇礼盒", text(productRow(cart, 0, 1), R.id.product_name_tv));
    }

    @Test
    public void settleOpensCheckoutWithTheServersTotals() {
        signIn();
        // Two of 1001: 118.00 is 2 × 59.00, and the total of 108.00 is that less the 10.00 coupon,
        // with free delivery.
        TerminalActivity order = checkout("1001", 2);
        assertEquals("收货人：张三", text(order, R.id.consignee_tv));
        assertEquals("收货地址：广东省深圳市南山区科技园路1号", text(order, R.id.consignee_address_tv));
        assertEquals("共 1 件商品", text(order, R.id.products_count_tv));
        assertEquals("118.00", text(order, R.id.products_money_tv));
        assertEquals("108.00", text(order, R.id.total_money_tv));
        assertEquals("为您节省 148.00", text(order, R.id.save_money_tv));
        assertEquals("快递 免运费", text(order, R.id.deliver_tv));
        assertEquals("-￥10.00", text(order, R.id.coupon_tv));
        // WeChat is not installed: balance and Alipay, the first preselected
        ListView ways = (ListView) order.findViewById(R.id.pay_way_ilv);
        // With WeChat absent, the pay-way list has two rows: balance first, then Alipay.
        assertEquals(2, ways.getAdapter().getCount());
        View first = ways.getAdapter().getView(0, null, ways);
        assertEquals("我的账户", text(first, R.id.way_tv));
        assertTrue(((CheckBox) first.findViewById(R.id.way_cb)).isChecked());
        assertEquals("支付宝支付", text(ways.getAdapter().getView(1, null, ways), R.id.way_tv));
    }

    @Test
    public void balancePayCreatesTheOrderWithTheChosenCouponAndDebits() throws Exception {
        signIn();
        // With 1002 in the cart too, the preselected coupon becomes 30.00 off, and the coupon list
        // offers two.
        putInCart("1002", 1);
        TerminalActivity order = checkout("1001", 2);
        assertEquals("-￥30.00", text(order, R.id.coupon_tv));
        click(order, R.id.coupon_rl);
        TerminalActivity coupons = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(coupons) instanceof MyCouponFragment);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_lv);
        assertEquals(2, list.getAdapter().getCount());
        // performItemClick with a null view and position 0 picks the first coupon, and the coupon
        // screen finishes, returning to the order screen.
        list.performItemClick(null, 0, 0);
        idle();
        assertTrue(coupons.isFinishing());

        Thread.sleep(600);
        click(order, R.id.pay_ll);
        // Paying from the balance finishes the order screen. The order is created with voucher
        // 5001, marked shipped and the cart emptied, and the balance drops from 1000.00 to 788.00.
        waitUntil(order::isFinishing);
        State.User user = server.user(MOBILE);
        assertEquals(1, user.orders.size());
        assertEquals("5001", user.orders.get(0).voucherId);
        assertEquals(State.STATUS_SHIPPED, user.orders.get(0).status);
        assertEquals("788.00", user.balance.toPlainString());
        assertTrue(user.cart.isEmpty());
        // After paying, the app opens the order list.
        assertTrue(fragmentOf(startNext(TerminalActivity.class)) instanceof MyOrderFragment);
    }

    @Test
    public void alipayLeavesTheOrderUnpaidUnlessAlipayAnswersPaid() throws Exception {
        signIn();
        TerminalActivity order = checkout("1001", 1);
        // With no test status set, the pay comes back cancelled: the order stays unpaid, the
        // balance keeps 1000.00 and no screen is started.
        payWithAlipay(order);
        waitUntil(() -> "支付已取消".equals(toast()));
        assertEquals(State.STATUS_UNPAID, server.user(MOBILE).orders.get(0).status);
        assertEquals("1000.00", server.user(MOBILE).balance.toPlainString());
        assertFalse(order.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        // With "9000" set, the pay ends with the success toast. The finally block clears the
        // status so other tests start without it.
        PayTask.setTestResultStatus("9000");
        try {
            // The sleep keeps the settle tap from being dropped after the last pay tap.
            Thread.sleep(600);
            order = checkout("1002", 1);
            payWithAlipay(order);
            waitUntil(() -> "支付成功！".equals(toast()));
        } finally {
            PayTask.setTestResultStatus(null);
        }
        assertEquals(2, server.user(MOBILE).orders.size());
        assertTrue(fragmentOf(startNext(TerminalActivity.class)) instanceof MyOrderFragment);
    }

    @Test
    public void addressPickedReplacesAndDeletedClearsTheConsignee() throws Exception {
        signIn();
        // A second, not default address with id 2, so the book opened from checkout has a row to
        // pick besides the default.
        synchronized (server.state()) {
            State.Address home = server.user(MOBILE).addresses.get(0).copy();
            home.addressId = "2";
            home.name = "李四";
            home.isDefault = "0";
            server.user(MOBILE).addresses.add(home);
        }
        TerminalActivity order = checkout("1001", 1);
        click(order, R.id.consignee_rl);
        TerminalActivity book = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(book) instanceof AddressManagerFragment);
        // Tapping a row's content in the book opened from checkout picks it: the book closes and
        // the consignee changes.
        addressRow(book, "李四").findViewById(R.id.content_ll).performClick();
        idle();
        assertTrue(book.isFinishing());
        assertEquals("收货人：李四", text(order, R.id.consignee_tv));

        // deleting the shown address in the book (its edit screen) clears it
        Thread.sleep(600);
        click(order, R.id.consignee_rl);
        book = startNext(TerminalActivity.class);
        addressRow(book, "李四").findViewById(R.id.edit_tv).performClick();
        TerminalActivity edit = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(edit) instanceof EditAddressFragment);
        Thread.sleep(600);
        // Deleting the address the order shows, from its edit screen, empties both consignee
        // lines.
        click(edit, R.id.delete_tv);
        waitUntil(edit::isFinishing);
        assertEquals("收货人：", text(order, R.id.consignee_tv));
        assertEquals("收货地址：", text(order, R.id.consignee_address_tv));

        Thread.sleep(600);
        // Paying with no address stops with a toast; settle then shows that no createOrder request
        // went out.
        click(order, R.id.pay_ll);
        assertEquals("请填写收货地址", toast());
        settle();
        assertTrue(calls("Order/Order/createOrder").isEmpty());
    }

    @Test
    public void weChatCodeIsExchangedStoredAndResumesThePay() throws Exception {
        signIn();
        TerminalActivity order = checkout("1001", 1);
        // An empty code, as after a cancelled or denied sign-in, sends no exchange request.
        EventBus.getDefault().post(new WxEvent(0, ""));
        settle();
        assertTrue(calls("user/account/getWxAuth").isEmpty());

        Thread.sleep(600);
        // A real code is exchanged for the open id and union id, both stored in SettingManager.
        // The pay then goes on until the order screen closes with one order made.
        EventBus.getDefault().post(new WxEvent(0, "wx-code-1"));
        waitUntil(order::isFinishing);
        assertTrue(SettingManager.getInstance().getWxOpenId().startsWith("o"));
        assertTrue(SettingManager.getInstance().getWxUnionId().startsWith("u"));
        assertEquals(1, server.user(MOBILE).orders.size());
    }

    /** The pay success page: shown through TerminalActivity as the app shows its screens; its back control closes it. */
    @Test
    public void paySuccessPageShowsAndClosesOnBack() {
        // showFragment from the home screen starts a TerminalActivity that shows the page.
        TerminalActivity.showFragment(launch(HomeActivity.class, null), PaySuccessFragment.class, null);
        TerminalActivity page = startNext(TerminalActivity.class);
        Fragment fragment = fragmentOf(page);
        assertTrue(fragment instanceof PaySuccessFragment);
        assertTrue(fragment.getView().findViewById(R.id.goto_detail_tv).isShown());
        click(page, R.id.back_iv);
        assertTrue(page.isFinishing());
    }

    /**
     * Writes the line into the server's state under its lock, replacing any line for the same
     * product, and updates cartChangedAt.
     */
    private void putInCart(String productId, int count) {
        synchronized (server.state()) {
            State.CartLine line = new State.CartLine();
            line.productId = productId;
            line.count = count;
            server.user(MOBILE).cart.put(productId, line);
            server.user(MOBILE).cartChangedAt = System.currentTimeMillis();
        }
    }

    private TerminalActivity openCart() {
        TerminalActivity cart = open(ShoppingCartFragment.class, null);
        ListView groups = (ListView) cart.findViewById(R.id.products_ilv);
        // The cart counts as loaded once either the empty view shows or a group row exists.
        waitUntil(() -> cart.findViewById(R.id.empty_ll).getVisibility() == View.VISIBLE
                || groups.getAdapter().getCount() > 0);
        return cart;
    }

    /** Puts the product in the cart, opens the cart and settles: the checkout screen. */
    private TerminalActivity checkout(String productId, int count) {
        putInCart(productId, count);
        TerminalActivity cart = openCart();
        click(cart, R.id.settle_tv);
        // The order screen starts only after the settle request is answered, so the test waits for
        // the intent. peekNextStartedActivity leaves that intent for startNext to take.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        TerminalActivity order = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(order) instanceof CommitOrderFragment);
        return order;
    }

    private void payWithAlipay(TerminalActivity order) throws InterruptedException {
        ListView ways = (ListView) order.findViewById(R.id.pay_way_ilv);
        // With WeChat absent, row 1 of the pay ways is Alipay; the sleep then clears the guard
        // before the pay tap.
        ways.getAdapter().getView(1, null, ways).findViewById(R.id.way_rl).performClick();
        Thread.sleep(600);
        click(order, R.id.pay_ll);
    }

    private static View groupRow(TerminalActivity cart, int group) {
        ListView groups = (ListView) cart.findViewById(R.id.products_ilv);
        return groups.getAdapter().getView(group, null, groups);
    }

    private static View productRow(TerminalActivity cart, int group, int row) {
        // Each group row holds its own inner list under the same products_ilv id, and productRow
        // reads row row of it.
        ListView rows = (ListView) groupRow(cart, group).findViewById(R.id.products_ilv);
        return rows.getAdapter().getView(row, null, rows);
    }

    /** The row of the named address, once the book has loaded. */
    private static View addressRow(TerminalActivity book, String name) {
        ListView list = (ListView) book.findViewById(R.id.list_view);
        // The fragment's adapter is indexed from 0 with no header row, unlike the ListView's. The
        // wait ensures both addresses have loaded before the search.
        ListAdapter adapter = ((AddressManagerFragment) fragmentOf(book)).getAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (name.equals(text(row, R.id.name_tv))) {
                return row;
            }
        }
        throw new AssertionError("no address " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The settle countdown, stopped and given a new rest time, counts down from that time. */
    @Test
    public void settleCountdownRestartsAfterStop() {
        // Local time and rest time are set before start. Stopping, setting 600 seconds and
        // starting again must show 10:00 (600 s), not what was left of the first 60.
        SettleCountDownTextView countdown = new SettleCountDownTextView(app);
        countdown.setLocalTime(System.currentTimeMillis());
        countdown.setRestTime(60);
        countdown.start();
        idle();
        countdown.stop();
        countdown.setRestTime(600);
        countdown.start();
        idle();
        assertEquals("10:00", countdown.getText().toString());
    }
}
