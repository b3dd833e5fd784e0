/*
 * Drives the app's push receiver the way the push SDK would, by broadcasting receive-message
 * intents that carry either a command result or a message, and checks what the app does in answer.
 * The first test starts the launcher and expects exactly one token upload, carrying the
 * registration id the client now holds, and then an error toast for a failed register command. The
 * second test feeds notification payloads whose JSON field t picks a Home fragment and whose field
 * d is passed through as that fragment's data.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.launcher.FirstActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;

import java.io.Serializable;
import java.util.Collections;

/**
 * MiPush broadcasts, as the push SDK sends them to the app's receiver.
 */
public class PushTest extends AppTestCase {

    /**
     * Backend path of the token upload; calls(UPLOAD) lists the requests recorded for it.
     */
    private static final String UPLOAD = "user/account/uploadPushToken";

    /**
     * Wraps one payload under the given extra key in the SDK's receive-message action and sends it
     * as an app broadcast, then idles so the assertions that follow see what the receiver did.
     */
    private void push(String extra, Serializable value) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra(extra, value);
        app.sendBroadcast(intent);
        idle();
    }

    /** Starting the app registers for push; the id the registration delivered is uploaded once. */
    @Test
    public void startRegistersAndUploadsTheRegistrationId() {
        launch(FirstActivity.class, null);
        // Registration and upload run asynchronously, so wait for the first upload, then settle()
        // before counting, so that a second, duplicate upload would break the count of 1.
        waitUntil(() -> !calls(UPLOAD).isEmpty());
        settle();
        assertEquals(1, calls(UPLOAD).size());
        assertNotNull(MiPushClient.getRegId(app));
        // The uploaded push_token must equal the id the client holds after registration.
        assertEquals(MiPushClient.getRegId(app), calls(UPLOAD).get(0).params.get("push_token"));

        // A register command with result code 70000001 and no arguments must end in the error
        // toast, not in another upload.
        push(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage("register", 70000001, Collections.<String>emptyList()));
        assertEquals("小米push出现问题，请查看您的网络或者其他系统配置！", toast());
    }

    @Test
    public void clickedNotificationOpensHomeWithItsTarget() {
        // Type spxq selects productdetailfragment, and d ("1001") is passed unchanged as the data
        // extra.
        push(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("{\"t\":\"spxq\",\"d\":\"1001\"}", true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        // The receiver starts Home from outside any activity, which Android only allows with
        // FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("productdetailfragment", intent.getStringExtra("fragment"));
        assertEquals("1001", intent.getStringExtra("data"));

        // Type ddxq selects orderdetailfragment instead, and its d travels the same way.
        push(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("{\"t\":\"ddxq\",\"d\":\"20160101001\"}", true));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals("orderdetailfragment", intent.getStringExtra("fragment"));
        assertEquals("20160101001", intent.getStringExtra("data"));

        // an unknown type or a message that is no JSON just opens Home
        push(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("hello", true));
        intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("fragment"));
    }
}
