/*
 * Drives app start-up under Robolectric. passWelcome launches the first activity and runs the main
 * looper past the welcome page. After that, the next screen is either the guide or Home, depending
 * on the guide version stored in the "setting" preferences and on the static welcomePageShowed
 * flag. The second test drives Home's tab host and its back-press exit through clicks, page
 * changes and looper time.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.guide.GuideFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.launcher.FirstActivity;
import com.dorrilor.yummy.android.ui.launcher.YummyApplication;
import com.dorrilor.yummy.android.utils.app.AppInfo;

import org.junit.Test;

import java.time.Duration;

/**
 * Start-up (welcome, the guide once per version, Home) and the Home tab host.
 */
public class LaunchTest extends AppTestCase {

    /** Launches the app and lets the welcome page pass. */
    private void passWelcome() {
        launch(FirstActivity.class, null);
        startNext(TerminalActivity.class);
        // Advancing the main looper by a second lets the welcome page move on before the caller
        // takes the next started screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void guideShowsOncePerVersion() {
        // The guide is tied to the app version, and the last step stores an older one, so the test
        // relies on this being 1.0.0.
        assertEquals("1.0.0", AppInfo.versionName);
        passWelcome();
        TerminalActivity guide = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(guide) instanceof GuideFragment);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.dotsview_main);
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(4, dots.getChildCount());
        pages.setCurrentItem(2);
        idle();
        for (int i = 0; i < 4; i++) {
            // With page 2 current, only dot 2 may come from dot_selected; dots 0, 1 and 3 come
            // from dot_unselected.
            assertEquals(i == 2 ? R.drawable.dot_selected : R.drawable.dot_unselected,
                    shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }

        // a later launch of this version: welcome, then Home
        YummyApplication.welcomePageShowed = false;
        // Clearing welcomePageShowed above makes the welcome page run again, as in a new process.
        passWelcome();
        startNext(HomeActivity.class);
        // within the same process the welcome page is skipped
        launch(FirstActivity.class, null);
        startNext(HomeActivity.class);

        // after an upgrade the guide shows again
        app.getSharedPreferences("setting", 0).edit()
                .putString(app.getString(R.string.show_new_feature_guide_version), "0.9.0").commit();
        // Storing 0.9.0 makes the stored version differ from the current 1.0.0, which brings the
        // guide back.
        YummyApplication.welcomePageShowed = false;
        passWelcome();
        assertTrue(fragmentOf(startNext(TerminalActivity.class)) instanceof GuideFragment);
    }

    @Test
    public void homeTabsAndDoubleBackToExit() {
        HomeActivity home = launch(HomeActivity.class, null);
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        assertEquals("专题", text(home, R.id.topic_tv));
        assertEquals("抢购", text(home, R.id.rush_tv));
        assertEquals(0, pager.getCurrentItem());
        // Tabs map to pages in the order topic_tv, rush_tv, so tapping rush_tv moves the pager
        // from page 0 to page 1.
        click(home, R.id.rush_tv);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(home.findViewById(R.id.rush_tv).isSelected());
        // a swipe back to the first page moves the tab with it
        pager.setCurrentItem(0);
        idle();
        assertTrue(home.findViewById(R.id.topic_tv).isSelected());
        assertFalse(home.findViewById(R.id.rush_tv).isSelected());

        home.onBackPressed();
        assertEquals("连续点击退出", toast());
        assertFalse(home.isFinishing());
        // 3100 ms is past the 3 s window named in the message below. The next press therefore
        // counts as a first press again: it only warns, and the press after it, inside the new
        // window, finishes Home.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        home.onBackPressed();
        assertFalse("a second back after 3 s only warns again", home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
