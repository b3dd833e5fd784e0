/*
 * Tests the product detail screen as reached from the flash-sale list. flashSale opens the list
 * and waits for rows, tapRow clicks the row whose ProductItem has the given name and checks that
 * the detail opened for it, and openFromFlashSale also waits for the detail fetch. Tests act on
 * the detail and compare its views with the server's per-user cart, favourites and wishes. The
 * picture viewer is opened directly with a piclist bundle, and tap, pinch and event build raw
 * MotionEvents to drive touch handling.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.panicbuying.PanicBuyingFragment;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.product.ProductDetailFragment;
import com.dorrilor.yummy.android.ui.product.ViewPicFragment;
import com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartFragment;
import com.dorrilor.yummy.android.ui.view.InnerGridView;
import com.dorrilor.yummy.android.ui.view.InnerListView;
import com.dorrilor.yummy.android.ui.view.PinchImageView;

import org.junit.Test;

import java.time.Duration;

/**
 * Product detail (buy, favourite, wish list, cart icon) and the picture viewer.
 */
public class ProductDetailTest extends AppTestCase {

    @Test
    public void detailShowsTheServedProduct() {
        signIn();
        TerminalActivity list = flashSale();
        synchronized (server.state()) {
            server.user(MOBILE).wishes.put("1001", 1L); // since the list was loaded
        }
        TerminalActivity detail = tapRow(list, "玫瑰精华面膜");
        // The wish label comes from the detail fetch, so 取消心愿单 shows the detail reflects the wish
        // added after the list loaded.
        waitUntil(() -> "取消心愿单".equals(text(detail, R.id.wish_tv)));
        assertEquals("大马士革玫瑰精华，深层补水，10片装。", text(detail, R.id.product_desc_tv));
        assertEquals("59.00", text(detail, R.id.product_price_tv));
        // 4.6折 is the price over the original price: 59.00 / 128.00 ≈ 0.461, shown as 4.6.
        assertEquals("￥128.00 4.6折", text(detail, R.id.product_origin_price_tv));
        // The countdown must show 01 or 02 hours left.
        assertTrue(text(detail, R.id.count_down_ctv).matches("剩 0[12]时 .*秒"));
        assertEquals("12", text(detail, R.id.collection_tv));
        assertEquals(2, ((InnerGridView) detail.findViewById(R.id.tags_igv)).getAdapter().getCount());
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // 详情 then 规格, each the list the server gave
        for (int page = 0; page < 2; page++) {
            // Each page is built through the adapter's instantiateItem, and its InnerListView
            // holds that page's rows.
            InnerListView rows = (InnerListView) ((View) pager.getAdapter().instantiateItem(pager, page))
                    .findViewById(R.id.ilv);
            assertEquals(2, rows.getAdapter().getCount());
        }
        // Page 0 row 0 is a content title; page 1 row 0 is a specification value.
        assertEquals("产品介绍", text(listRow(detail, 0, 0), R.id.content_title_tv));
        assertEquals("韩国", text(listRow(detail, 1, 0), R.id.standard_name_tv));
    }

    @Test
    public void buyAddsOneToTheCartOnceAndTheCartIconOpensTheCart() throws Exception {
        signIn();
        TerminalActivity detail = openFromFlashSale("玫瑰精华面膜");
        // The monitor is held across both taps and released only after the second tap.
        synchronized (server.state()) {
            // the stand-in holds its answer back: a second tap while the first is pending
            click(detail, R.id.buy_tv);
            // Waiting for the recorded call makes sure the first request reached the server before
            // the second tap.
            waitUntil(() -> calls("Order/ShoppingCart/addProduct").size() == 1);
            // The 600 ms pause separates the taps in time. The test still expects only one
            // addProduct call while the first is pending.
            Thread.sleep(600);
            // tap sends touch events through dispatchTouchEvent, so the button's own touch
            // handling decides whether a click results.
            tap(detail.findViewById(R.id.buy_tv));
        }
        waitUntil(() -> "购买成功".equals(toast()));
        assertEquals(1, server.user(MOBILE).cart.get("1001").count);
        // One call and a count of 1 show that the second tap added nothing.
        assertEquals(1, calls("Order/ShoppingCart/addProduct").size());

        click(detail, R.id.shopping_cart_iv);
        TerminalActivity cart = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(cart) instanceof ShoppingCartFragment);
    }

    @Test
    public void favouriteAndWishToggleOnTheServer() throws Exception {
        signIn();
        TerminalActivity detail = openFromFlashSale("玫瑰精华面膜");
        click(detail, R.id.collection_tv);
        waitUntil(() -> "添加收藏成功".equals(toast()));
        // Favouriting raises both the shown count and the product's favorCount from 12 to 13;
        // removing the favourite brings both back to 12.
        assertEquals("13", text(detail, R.id.collection_tv));
        assertEquals(R.drawable.icon_collected, shadowOf(((TextView) detail.findViewById(R.id.collection_tv))
                .getCompoundDrawables()[0]).getCreatedFromResId());
        assertTrue(server.user(MOBILE).loves.containsKey("1001"));
        assertEquals(13, server.product("1001").favorCount);
        // Each pause keeps 600 ms between successive clicks on the detail.
        Thread.sleep(600);
        click(detail, R.id.collection_tv);
        waitUntil(() -> "取消收藏成功".equals(toast()));
        assertEquals("12", text(detail, R.id.collection_tv));
        assertFalse(server.user(MOBILE).loves.containsKey("1001"));
        assertEquals(12, server.product("1001").favorCount);

        Thread.sleep(600);
        click(detail, R.id.wish_tv);
        waitUntil(() -> "加入心愿单成功".equals(toast()));
        // The wish button's label switches between 加入心愿单 and 取消心愿单 together with the server's
        // wishes.
        assertEquals("取消心愿单", text(detail, R.id.wish_tv));
        assertTrue(server.user(MOBILE).wishes.containsKey("1001"));
        Thread.sleep(600);
        click(detail, R.id.wish_tv);
        waitUntil(() -> "取消心愿单成功".equals(toast()));
        assertEquals("加入心愿单", text(detail, R.id.wish_tv));
        assertFalse(server.user(MOBILE).wishes.containsKey("1001"));
    }

    @Test
    public void refusalsAreShownAndAMissingProductClosesTheScreen() throws Exception {
        signIn();
        TerminalActivity detail = openFromFlashSale("蓝牙降噪耳机");
        // This product's sale has not started, so its countdown ends in 后开抢 and a buy is refused.
        String countdown = text(detail, R.id.count_down_ctv);
        assertTrue(countdown, countdown.endsWith("秒 后开抢"));
        click(detail, R.id.buy_tv);
        waitUntil(() -> "活动尚未开始".equals(toast()));
        assertTrue(server.user(MOBILE).cart.isEmpty());

        // With null arguments the detail has no product and is already finishing when open
        // returns.
        assertTrue(open(ProductDetailFragment.class, null).isFinishing());
    }

    @Test
    public void pictureViewerPagesEachPictureAndZooms() {
        String[] pics = {server.baseUrl() + "images/p1001_1.png", server.baseUrl() + "images/p1001_2.png"};
        Bundle args = new Bundle();
        args.putStringArray("piclist", pics);
        TerminalActivity viewer = open(ViewPicFragment.class, args);
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager's first child is taken as page 0's PinchImageView.
        PinchImageView first = (PinchImageView) pager.getChildAt(0);
        // Volley's ImageLoader hands bitmaps over 100 ms after they arrive
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return first.getDrawable() != null;
        });
        pinch(first);
        assertTrue(first.isZoomed());
    }

    /** Opens the detail of the flash-sale row with the given name, as a tap on that row does. */
    private TerminalActivity openFromFlashSale(String name) {
        TerminalActivity detail = tapRow(flashSale(), name);
        waitUntil(() -> !calls("products/product/getProductDetail").isEmpty());
        settle();
        return detail;
    }

    private TerminalActivity flashSale() {
        TerminalActivity list = open(PanicBuyingFragment.class, null);
        ListView lv = (ListView) list.findViewById(R.id.list_view);
        waitUntil(() -> lv.getAdapter().getCount() > 1);
        return list;
    }

    private TerminalActivity tapRow(TerminalActivity list, String name) {
        ListView lv = (ListView) list.findViewById(R.id.list_view);
        ListAdapter adapter = lv.getAdapter();
        // Entries that are not ProductItems, or that have another name, are skipped, and only the
        // first match is clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ProductItem && name.equals(((ProductItem) item).getProduct_name())) {
                adapter.getView(i, null, lv).findViewById(R.id.content_ll).performClick();
                break;
            }
        }
        TerminalActivity detail = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(detail) instanceof ProductDetailFragment);
        // The detail's name field confirms that the screen opened for the tapped product.
        assertEquals(name, text(detail, R.id.product_name_tv));
        return detail;
    }

    private static View listRow(TerminalActivity detail, int page, int row) {
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        InnerListView list = (InnerListView) ((View) pager.getAdapter().instantiateItem(pager, page))
                .findViewById(R.id.ilv);
        // getView with no convertView builds a fresh row for the given page and position.
        return list.getAdapter().getView(row, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A finger tap as the touch screen delivers it. */
    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point, 50 ms apart, make a short tap. idle then runs whatever
        // the click posts to the main looper.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
    }

    /** Two fingers moving apart. */
    private static void pinch(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(t, t, MotionEvent.ACTION_DOWN, 140, 140));
        // OR-ing 1 << 8 puts pointer index 1 into the action's index bits, so this event puts the
        // second finger down.
        view.dispatchTouchEvent(event(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 140, 180));
        for (int i = 1; i <= 5; i++) {
            // Each step moves finger 0 down by 20 and finger 1 up by 20 along the diagonal. After
            // 5 steps they sit at 40 and 280, so their gap grows from 40 to 240 on each axis.
            view.dispatchTouchEvent(event(t, t + 10 + i * 20, MotionEvent.ACTION_MOVE, 140 - i * 20, 180 + i * 20));
        }
        // Finger 1 lifts at the last move's positions, ending the two-finger part of the gesture.
        view.dispatchTouchEvent(event(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << 8), 40, 280));
        idle();
    }

    private static MotionEvent event(long down, long time, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] xs = {x0, x1};
        // ACTION_DOWN carries only pointer 0; every later event carries both pointers.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            // y equals x, so each finger sits on the diagonal.
            coords[i].y = xs[i];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The remaining arguments give zero meta and button state, a precision of 1 on each axis,
        // and zero device id, edge flags, source and flags.
        return MotionEvent.obtain(down, time, action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
