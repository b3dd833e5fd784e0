/*
 * Runs the launch sequence from FirstActivity through two TerminalActivity screens to Home, then
 * reads the texts of both Home tabs and saves a screenshot of the window. Native graphics mode
 * lets the decor view draw real pixels into the Bitmap. pageList switches the ViewPager and takes
 * the ListView from that page's fragment. texts lays the window out at 480x800 and collects,
 * depth-first, every visible non-empty TextView below that list.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.launcher.FirstActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launcher → welcome → guide (first run of this version) → Home, with both tabs filled
 * from the backend stand-in. Prints what Home shows and writes target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestCase {

    @Test
    public void launcherEndsOnHomeWithBothTabsFilled() throws Exception {
        launch(FirstActivity.class, null);
        // The first TerminalActivity is the welcome screen; advancing the main looper by 1000 ms
        // lets its delayed step start the guide.
        startNext(TerminalActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        TerminalActivity guide = startNext(TerminalActivity.class);
        click(guide, R.id.new_feature_go_tv);
        HomeActivity home = startNext(HomeActivity.class);

        // Page 1 is the 抢购 tab and page 0 the 专题 tab, as the printed headings below pair them.
        ListView rush = pageList(home, 1);
        ListView topics = pageList(home, 0);
        // Both lists load asynchronously, so wait until each adapter holds more than one item
        // before reading texts.
        waitUntil(() -> rush.getAdapter().getCount() > 1 && topics.getAdapter().getCount() > 1);
        List<String> topicTexts = texts(home, 0);
        List<String> shown = texts(home, 1);
        assertTrue(shown.toString(), shown.contains("玫瑰精华面膜"));
        assertEquals("专题", text(home, R.id.topic_tv));

        System.out.println("Home, tab 专题:");
        for (String line : topicTexts) System.out.println("  " + line);
        System.out.println("Home, tab 抢购:");
        for (String line : shown) System.out.println("  " + line);
        View decor = home.getWindow().getDecorView();
        // The decor's size comes from the 480x800 layout done in texts, so the bitmap is 480x800.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the test's working directory.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static ListView pageList(HomeActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        // Selecting the page first makes the pager create its fragment; instantiateItem then
        // returns that fragment for the position, and the list is looked up in its view.
        pager.setCurrentItem(page);
        idle();
        return (ListView) ((android.support.v4.app.Fragment) pager.getAdapter()
                .instantiateItem(pager, page)).getView().findViewById(R.id.list_view);
    }

    /** The texts on screen with the given tab shown. */
    private static List<String> texts(HomeActivity home, int page) {
        ((ViewPager) home.findViewById(R.id.pager)).setCurrentItem(page);
        View decor = home.getWindow().getDecorView();
        // Exact measure specs force a full 480x800 layout, so the list has height to lay out rows
        // before its texts are collected.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        idle();
        List<String> out = new ArrayList<>();
        collect(pageList(home, page), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An invisible view is skipped together with its whole subtree, so only texts actually on
        // screen are collected.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
