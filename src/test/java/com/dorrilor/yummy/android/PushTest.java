package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Test;

import java.io.Serializable;
import java.util.Collections;

/**
 * J38: MiPush broadcasts, as the push SDK sends them to the app's receiver.
 */
public class PushTest extends AppTestCase {

    private void push(String extra, Serializable value) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE);
        intent.putExtra(extra, value);
        app.sendBroadcast(intent);
        idle();
    }

    @Test
    public void registerUploadsTheRegistrationId() {
        signIn();
        push(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage("register", 0, Collections.singletonList("reg-42")));
        waitUntil(() -> "reg-42".equals(server.user(MOBILE).pushToken));

        push(PushMessageReceiver.EXTRA_COMMAND,
                new MiPushCommandMessage("register", 70000001, Collections.<String>emptyList()));
        assertEquals("小米push出现问题，请查看您的网络或者其他系统配置！", toast());
    }

    @Test
    public void clickedNotificationOpensHomeWithItsTarget() {
        push(PushMessageReceiver.EXTRA_MESSAGE, new MiPushMessage("{\"t\":\"spxq\",\"d\":\"1001\"}", true));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("productdetailfragment", intent.getStringExtra("fragment"));
        assertEquals("1001", intent.getStringExtra("data"));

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
