package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.dorrilor.yummy.android.ui.address.AddressAdapter;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.base.ActivityStack;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.mine.FeedbackFragment;
import com.dorrilor.yummy.android.ui.mine.SetupFragment;
import com.dorrilor.yummy.android.utils.DeserializerUtil;
import com.dorrilor.yummy.stubserver.BackendServer;
import com.dorrilor.yummy.stubserver.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/**
 * Core rules no job covers directly: DeserializerUtil's defaults, ActivityStack, and null arguments
 * left out of a request by ApiRequestFactory.
 */
public class CoreRulesTest extends AppTestCase {

    /** A missing key, a JSON null or a value of the wrong kind gives the default. */
    @Test
    public void deserializerGivesDefaults() {
        JsonObject o = new JsonParser().parse("{\"nil\": null, \"text\": \"abc\", \"num\": 7, \"obj\": {}, "
                + "\"list\": [\"a\", null, 2]}").getAsJsonObject();
        for (String key : new String[] {"missing", "nil"}) {
            assertEquals("", DeserializerUtil.getStringValue(o, key));
            assertEquals(0, DeserializerUtil.getInt(o, key));
            assertEquals(0, DeserializerUtil.getLongValue(o, key));
            assertEquals(0, DeserializerUtil.getDouble(o, key), 0);
            assertTrue(DeserializerUtil.getStringArrayValue(o, key).isEmpty());
        }
        for (String key : new String[] {"text", "obj"}) {
            assertEquals(0, DeserializerUtil.getInt(o, key));
            assertEquals(0, DeserializerUtil.getLongValue(o, key));
            assertEquals(0, DeserializerUtil.getDouble(o, key), 0);
        }
        assertTrue(DeserializerUtil.getStringArrayValue(o, "text").isEmpty());
        assertEquals("7", DeserializerUtil.getStringValue(o, "num"));
        assertEquals(7, DeserializerUtil.getInt(o, "num"));
        assertEquals(Arrays.asList("a", "2"), DeserializerUtil.getStringArrayValue(o, "list"));
    }

    /** Screens join the stack when created and leave when destroyed; opening Home finishes all others. */
    @Test
    public void activityStackTracksLiveScreens() {
        ActivityStack stack = ActivityStack.getInstance();
        int before = stack.getSize();
        TerminalActivity first = open(SetupFragment.class, null);
        TerminalActivity second = open(FeedbackFragment.class, null);
        assertEquals(before + 2, stack.getSize());

        HomeActivity.openHomeActivity(second);
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        HomeActivity home = startNext(HomeActivity.class);
        assertEquals(before + 1, stack.getSize());
        assertFalse(home.isFinishing());
    }

    /** Set default from the address book sends only the id and the flag: the null fields stay out of the request. */
    @Test
    public void nullArgumentsAreLeftOutOfTheRequest() throws InterruptedException {
        signIn();
        State.Address other;
        synchronized (server.state()) {
            other = server.user(MOBILE).addresses.get(0).copy();
            other.addressId = String.valueOf(server.state().nextAddressId++);
            other.isDefault = "0";
            other.name = "李四";
            server.user(MOBILE).addresses.add(other);
        }
        TerminalActivity book = open(AddressManagerFragment.class, null);
        AddressAdapter rows = (AddressAdapter) ((AddressManagerFragment) fragmentOf(book)).getAdapter();
        waitUntil(() -> rows.getCount() == 2);
        Thread.sleep(600); // set default is guarded against taps < 500 ms after another test's
        int position = "李四".equals(rows.getItem(0).getName()) ? 0 : 1;
        rows.getView(position, null, (ListView) book.findViewById(R.id.list_view))
                .findViewById(R.id.set_default_tv).performClick();
        waitUntil(() -> "1".equals(other.isDefault));

        List<BackendServer.Call> calls = calls("User/Address/modifyAddress");
        assertEquals(1, calls.size());
        for (String key : new String[] {"name", "mobile", "province", "city", "district", "address", "id_card"}) {
            assertFalse(key, calls.get(0).params.containsKey(key));
        }
        assertEquals(other.addressId, calls.get(0).params.get("address_id"));
        assertEquals("1", calls.get(0).params.get("is_default"));
        assertEquals("李四", other.name);
    }
}
