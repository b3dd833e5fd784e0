package com.dorrilor.yummy.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.launcher.YummyApplication;
import com.dorrilor.yummy.android.ui.signin.UserInfoItem;
import com.dorrilor.yummy.android.utils.ClickUtils;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfoManager;
import com.dorrilor.yummy.android.utils.volley.api.ServerAddressProxy;
import com.dorrilor.yummy.stubserver.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh backend stand-in on 127.0.0.1 for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String MOBILE = "13800000000";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    protected Application app;

    @Before
    public void startBackend() {
        // baseUrl() reports the address this server actually listens on.
        server = BackendServer.start(0);
        // Set before any screen is launched, so every request in the test goes to this server.
        ServerAddressProxy.DEV_HOST = server.baseUrl();
        app = RuntimeEnvironment.getApplication();
        // the singletons outlive one test's Application: point them at this one
        SettingManager.getInstance().init(app);
        UserInfoManager.getInstance().init(app);
        // A sign-in from the previous test is not carried over.
        UserInfo.getInstance().clearUserInfo();
        YummyApplication.welcomePageShowed = false;
        // a guarded tap at the end of the last test must not swallow this test's first one
        try {
            Field last = ClickUtils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Static field, so the target object is null. 0 puts the last tap long in the past.
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @After
    public void stopBackend() {
        for (ActivityController<? extends Activity> controller : controllers) {
            // Screens left open are torn down before the server stops, while their requests can
            // still be answered.
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (Volley answers on its own threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        // The wait is capped at 10 s and ends in a "timed out" failure instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        // Runs pending main-thread work first, so a condition that already holds returns without
        // sleeping.
        idle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                // Gives Volley's threads time. The following idle() runs the results they posted
                // to the main looper.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
    }

    /** Waits until every request sent so far has been answered and handed to the app. */
    protected void settle() {
        try {
            // Assumes the local server answers within 150 ms. A slower answer is only seen by a
            // later idle.
            Thread.sleep(150);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    /** Signs the seeded user in as SignInActivity does after a successful login. */
    protected void signIn() {
        UserInfoItem item = new UserInfoItem();
        item.setUser_id(server.user(MOBILE).userId);
        item.setName(server.user(MOBILE).name);
        UserInfo.getInstance().login(MOBILE, item);
    }

    /** Starts the activity of the intent the app started last, as Android would. */
    protected <T extends Activity> T startNext(Class<T> expected) {
        // Finished screens are destroyed first, as on a device, before the next one starts.
        reap();
        // Each call takes the next started intent off the queue, so a second call gives a later
        // one.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(),
                intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Tracked so that reap() and stopBackend() can tear it down.
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys the activities that finished, as Android does after a finish(). */
    protected void reap() {
        idle();
        for (Iterator<ActivityController<? extends Activity>> i = controllers.iterator(); i.hasNext(); ) {
            ActivityController<? extends Activity> controller = i.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                i.remove();
            }
        }
        idle();
    }

    /** Brings a launched activity back to the front, as Android does when the screens above it finished. */
    protected void resume(Activity activity) {
        reap();
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                // pause() then resume() runs onPause and onResume, as on a return to the screen.
                controller.pause().resume();
            }
        }
        idle();
    }

    /** Opens a fragment screen through TerminalActivity, as its show(...) does. */
    protected TerminalActivity open(Class<? extends Fragment> fragment, Bundle args) {
        return launch(TerminalActivity.class, TerminalActivity.newWrapIntent(app, fragment, args).getIntent());
    }

    protected static Fragment fragmentOf(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
        idle();
    }

    protected static String toast() {
        // Text of the latest toast. Null if none has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The requests the stand-in received on the path, oldest first. */
    protected List<BackendServer.Call> calls(String path) {
        List<BackendServer.Call> found = new ArrayList<>();
        for (BackendServer.Call call : server.calls()) {
            // Exact path match only.
            if (call.path.equals(path)) {
                found.add(call);
            }
        }
        return found;
    }
}
