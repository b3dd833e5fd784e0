/*
 * Drives Home's two list tabs against the server state and checks what their rows show and when
 * pages are requested. Each test launches HomeActivity, takes a tab's fragment from the pager
 * adapter and waits for its first page. The row helper scrolls the real ListView, so shown rows
 * and the footer are laid out, and reaching the footer is what asks for the next page. The calls
 * the server records count the pages each tab requested. The last tests drive the countdown view
 * alone and a page request held while Home is stopped.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.product.ProductDetailFragment;
import com.dorrilor.yummy.android.ui.view.FragmentTabAdapter;
import com.dorrilor.yummy.android.ui.view.RushChronoscopeTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * The two Home tabs, 专题 (banners and topics) and 抢购 (flash-sale products).
 */
public class HomeListsTest extends AppTestCase {

    /**
     * Set by tab() and by the tests that launch Home themselves.
     */
    private HomeActivity home;

    /** Opens Home on the given tab and waits for its first page. */
    private BasePageListFragment<?> tab(int page, int rows) {
        home = launch(HomeActivity.class, null);
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page);
        // The pager adapter's item for the page is the tab fragment, and its adapter is polled
        // until the first page has the expected row count.
        BasePageListFragment<?> tab = (BasePageListFragment<?>)
                ((FragmentTabAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(page);
        waitUntil(() -> tab.getAdapter().getCount() == rows);
        return tab;
    }

    /** Lets a frame pass (layout, the footer's delayed state). */
    private static void frame() {
        // Runs 300 ms of main-looper time, which covers layout and work posted with a delay up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Scrolls the tab's list to the row (the footer for rows == count) and returns its view. */
    private static View row(BasePageListFragment<?> tab, int position) {
        ListView list = (ListView) tab.getView().findViewById(R.id.list_view);
        frame();
        // Header views come before the rows, so row p sits at list index headers plus p; with one
        // header and p = 4, that is index 5.
        list.setSelection(list.getHeaderViewsCount() + position);
        frame();
        // getChildAt counts only on-screen children, so the first visible position is subtracted
        // from the list index.
        return list.getChildAt(list.getHeaderViewsCount() + position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void topicsShowBannersPageOnAndRefresh() {
        // The topics tab opens with 4 rows and a 3-page banner pager, after one topicList call.
        BasePageListFragment<?> topics = tab(0, 4);
        ViewPager banners = (ViewPager) topics.getView().findViewById(R.id.banner_vp);
        assertEquals(View.VISIBLE, banners.getVisibility());
        assertEquals(3, banners.getAdapter().getCount());
        assertEquals(server.state().topics.get(0).title, text(row(topics, 0), R.id.topic_title_tv));
        assertEquals(1, calls("topic/topic/topicList").size());

        // the end of the list loads page 2 of 2, then nothing more
        row(topics, 4);
        // Reaching the footer after row 3 loads the second page, which brings the rows to 6.
        waitUntil(() -> topics.getAdapter().getCount() == 6);
        assertEquals(server.state().topics.get(5).title, text(row(topics, 5), R.id.topic_title_tv));
        row(topics, 6);
        // Reaching the footer after the last page makes no further call, so there are two
        // topicList calls in all.
        settle();
        assertEquals(2, calls("topic/topic/topicList").size());

        // a pull reloads page 1, and paging works again
        ((SwipeRefreshLayout.OnRefreshListener) topics).onRefresh();
        // The refresh is the third call. It replaces the rows with page 1, so the count drops back
        // to 4, and the footer loads page 2 again.
        waitUntil(() -> calls("topic/topic/topicList").size() == 3 && topics.getAdapter().getCount() == 4);
        row(topics, 4);
        waitUntil(() -> topics.getAdapter().getCount() == 6);
    }

    @Test
    public void flashSaleRowsCountDownAndOpenTheirProduct() {
        // The five flash-sale rows include a running sale at row 0, a sale not yet started at row
        // 2, an ended one at row 3 and a sold-out one at row 4.
        BasePageListFragment<?> rush = tab(1, 5);
        View running = row(rush, 0);
        assertEquals("玫瑰精华面膜", text(running, R.id.product_name_tv));
        assertEquals("59.00", text(running, R.id.product_price_tv));
        assertEquals("￥128.00", text(running, R.id.product_origin_price_tv));
        // The original price is struck through by the paint flag.
        assertTrue((((TextView) running.findViewById(R.id.product_origin_price_tv)).getPaintFlags()
                & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("20", text(running, R.id.remainder_tv));
        // A running sale counts down the time left with 01 or 02 hours, and the actual text is
        // passed as the failure message.
        assertTrue(text(running, R.id.count_down_ctv), text(running, R.id.count_down_ctv)
                .matches("剩 0[12]时 \\d\\d分 \\d\\d秒"));
        // A sale not yet started shows the time until its start, with hours only when there are
        // any.
        String soon = text(row(rush, 2), R.id.count_down_ctv);
        assertTrue(soon, soon.matches("(\\d\\d时 )?\\d\\d分 \\d\\d秒 后开抢"));
        assertEquals("活动已结束", text(row(rush, 3), R.id.count_down_ctv));
        assertEquals("商品已抢光", text(row(rush, 4), R.id.count_down_ctv));
        // The sold-out row also shows its sold-out image.
        assertEquals(View.VISIBLE, row(rush, 4).findViewById(R.id.sellout_sdv).getVisibility());
        // page 1 of 1: the end of the list asks for nothing more
        row(rush, 5);
        settle();
        // With a single page served, the footer asks for nothing more, so there is one panicBuying
        // call.
        assertEquals(1, calls("activity/Activity/panicBuying").size());

        // a pull shows what the server has now, without doubling the rows
        synchronized (server.state()) {
            // Product 1001's remainder is changed on the server under the state lock before the
            // pull.
            server.product("1001").activity.remainder = 7;
        }
        ((SwipeRefreshLayout.OnRefreshListener) rush).onRefresh();
        waitUntil(() -> calls("activity/Activity/panicBuying").size() == 2
                && "7".equals(((ProductItem) rush.getAdapter().getItem(0)).getActivity().getRemainder()));
        // The refresh replaces the rows instead of appending them: there are still 5, and row 0
        // shows the new remainder 7.
        assertEquals(5, rush.getAdapter().getCount());
        assertEquals("7", text(row(rush, 0), R.id.remainder_tv));

        row(rush, 2).findViewById(R.id.content_ll).performClick();
        TerminalActivity detail = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(detail) instanceof ProductDetailFragment);
        // Row 2's content opens ProductDetailFragment with its ProductItem as the serializable
        // "product" argument, here id 1003.
        assertEquals("1003", ((ProductItem) fragmentOf(detail).getArguments().getSerializable("product"))
                .getProduct_id());
    }

    @Test
    public void countdownTextPerState() {
        home = launch(HomeActivity.class, null);
        RushChronoscopeTextView countdown = (RushChronoscopeTextView) LayoutInflater.from(home)
                .inflate(R.layout.item_product_list, null).findViewById(R.id.count_down_ctv);
        long now = System.currentTimeMillis();
        countdown.setLocalTime(now);
        // Diffs are seconds from the local time: 3725 s is 1 h, 2 min and 5 s, shown as 01时 02分
        // 05秒.
        countdown.setEndTimeDiff(3725);
        countdown.start();
        idle();
        assertEquals("剩 01时 02分 05秒", countdown.getText().toString());

        // the same view bound again (a recycled row) shows its new product only
        countdown.setStartTimeDiff(90);
        countdown.setEndTimeDiff(200);
        countdown.start();
        idle();
        assertEquals("01分 30秒 后开抢", countdown.getText().toString());
        // With start and end both at 0, two seconds later the view shows the ended text.
        countdown.setStartTimeDiff(0);
        countdown.setEndTimeDiff(0);
        countdown.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("活动已结束", countdown.getText().toString());

        countdown.setStartTimeDiff(2);
        // The end is 2 days and 10 s away, 172810 s. Two seconds later the start has passed and
        // 172808 s remain: 2 days, 0 h, 0 min and 8 s.
        countdown.setEndTimeDiff(2 * 86400 + 10);
        countdown.start();
        idle();
        assertEquals("02秒 后开抢", countdown.getText().toString());
        // once started, it counts down to the end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(countdown.getText().toString(), countdown.getText().toString().startsWith("剩 02天 00时 00分"));
    }

    /** A page still loading when Home goes to the background arrives, and paging goes on after it. */
    @Test
    public void aPageLoadingWhileHomeIsStoppedStillArrives() {
        // The controller is built here instead of through launch, so the test can pause, stop,
        // restart and resume Home itself.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        BasePageListFragment<?> topics = (BasePageListFragment<?>)
                ((FragmentTabAdapter) ((ViewPager) home.findViewById(R.id.pager)).getAdapter()).getItem(0);
        waitUntil(() -> topics.getAdapter().getCount() == 4);
        // Scrolling to the footer asks for page 2. Holding the lock on server.state() until Home
        // is stopped makes any server work that synchronizes on that state wait until then.
        synchronized (server.state()) {
            row(topics, 4);
            controller.pause().stop();
        }
        // Pending work settles while Home is stopped; after restart and resume, the second page's
        // rows are in the adapter, 6 in all.
        settle();
        controller.restart().resume();
        waitUntil(() -> topics.getAdapter().getCount() == 6);
        // Destroying the controller ends Home's lifecycle at the end of the test.
        controller.pause().stop().destroy();
    }
}
