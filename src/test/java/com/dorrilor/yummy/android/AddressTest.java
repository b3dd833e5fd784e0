/*
 * Drives the address screens end to end against the local backend. Each test seeds or alters the
 * signed-in user's addresses in server.state() while holding its lock, then opens the book from
 * the profile screen and works the views through the helpers below. It then checks both what the
 * rows show and what the server holds or received through calls(path). Guarded buttons are tapped
 * through tap, which first sleeps past ClickUtils' 500 ms window, so two saves in a row in one
 * test both reach the screen. The region picker is a dialog of three lists, province, city and
 * county, clicked in that order. The checks rely on the seeded user starting with one default
 * address.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.address.AddAddressFragment;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.address.EditAddressFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.mine.PersonInfoFragment;
import com.dorrilor.yummy.android.utils.SettingManager;
import com.dorrilor.yummy.stubserver.State;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The address book (list, set default, delete; its use as a picker is in CartCheckoutTest), add,
 * edit / delete / set default, the region picker and its dictionary, and the ID-card flag.
 */
public class AddressTest extends AppTestCase {

    /**
     * Path of the city dictionary request; regionDictionaryIsFetchedAtMostOnceADay counts the
     * calls made to it to tell a fetch from a cache read.
     */
    private static final String CITY_DICT = "Common/City/getCityDict";

    /** Adds a second, not default address on the server. */
    private State.Address addLiSi() {
        // The lock is held because the backend answers requests on its own threads. Copying
        // address 0 keeps every other field equal, so only the id, name and default flag tell the
        // two apart.
        synchronized (server.state()) {
            State.Address a = server.user(MOBILE).addresses.get(0).copy();
            // nextAddressId is post-incremented, so this address takes the current value and any
            // address the app adds later gets the next one.
            a.addressId = String.valueOf(server.state().nextAddressId++);
            a.name = "李四";
            // The "0" flag makes the book show this row with set_default_tv instead of default_tv,
            // which bookListsTheAddressesAndReloadsOnReturn checks on row 1.
            a.isDefault = "0";
            server.user(MOBILE).addresses.add(a);
            return a;
        }
    }

    /** Profile → 收货地址, waiting for the list. */
    private TerminalActivity openBook() {
        // The book needs a signed-in user, so signIn runs before any screen is opened.
        signIn();
        TerminalActivity info = open(PersonInfoFragment.class, null);
        click(info, R.id.person_info_address);
        // The profile tap starts another TerminalActivity; startNext launches it after checking
        // that the started intent names that class.
        TerminalActivity book = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(book) instanceof AddressManagerFragment);
        // The list fills only once the address request is answered, so this idles until a row
        // exists; settle then lets any other request still in flight be answered.
        waitUntil(() -> rows(book).size() > 0);
        settle();
        return book;
    }

    /** The address rows the book shows (its list has a header and a footer). */
    private static List<View> rows(Activity book) {
        ListView list = (ListView) book.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        // Position 0 is the list's header and the last position its footer, so the loop runs from
        // 1 to getCount() - 2. For example, with two addresses getCount() is 4 and positions 1 and
        // 2 are returned. Tests call rows(book) again after each change rather than reusing an
        // earlier result.
        for (int i = 1; i < adapter.getCount() - 1; i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /**
     * Reads the text of a child of a row view; the child must be a TextView or the cast throws.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown: INVISIBLE and GONE both give false.
     */
    private static boolean shown(View view, int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Sets the field's text in one step, with no click or idle, so callers tap afterwards to make
     * the screen act on it.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits out ClickUtils, which drops a guarded tap less than 500 ms after the last one. */
    private static void guard() {
        // 600 ms is 100 ms more than the guard's window. An interrupt is rethrown unchecked so the
        // test fails rather than going on early.
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Waits out the guard before every tap, so consecutive saves, modifies or deletes in one test
     * each reach the screen.
     */
    private static void tap(Activity activity, int id) {
        guard();
        click(activity, id);
    }

    /**
     * The row index counts address rows from 0, with the header excluded as in rows. The started
     * screen must show EditAddressFragment.
     */
    private TerminalActivity openEdit(TerminalActivity book, int row) {
        rows(book).get(row).findViewById(R.id.edit_tv).performClick();
        TerminalActivity edit = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(edit) instanceof EditAddressFragment);
        return edit;
    }

    /** Region picker: taps the rows at the given positions of the province, city and county lists. */
    private static void pickRegion(Activity form, int province, int city, int county) {
        // Tapping the region field opens the picker; getLatestDialog takes the dialog just shown.
        click(form, R.id.address_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] lists = {R.id.province_lv, R.id.city_lv, R.id.county_lv};
        int[] positions = {province, city, county};
        // Province, city and county are clicked in that order, idling after each so the next list
        // is filled from the choice before it. After the county the dialog has closed itself,
        // which the assert after the loop checks. For example, pickRegion(add, 1, 1, 0) gives
        // "广东省/ 深圳市/ 福田区".
        for (int i = 0; i < 3; i++) {
            ListView list = (ListView) dialog.findViewById(lists[i]);
            // performItemClick needs a row view, its position and an id. The view is built from
            // the adapter and the id is passed as 0.
            list.performItemClick(list.getAdapter().getView(positions[i], null, list), positions[i], 0);
            idle();
        }
        assertFalse(dialog.isShowing());
    }

    /**
     * Names of all county rows of the open picker, read from item_tv in list order; used to tell
     * the bundled dictionary from the server's.
     */
    private static List<String> counties(Dialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.county_lv);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(list.getAdapter().getView(i, null, list), R.id.item_tv));
        }
        return names;
    }

    @Test
    public void bookListsTheAddressesAndReloadsOnReturn() {
        // Two addresses, the seeded default first and the added one second, so the default mark
        // and the set-default button can be checked on both rows.
        addLiSi();
        TerminalActivity book = openBook();
        List<View> rows = rows(book);
        assertEquals(2, rows.size());
        assertEquals("张三", text(rows.get(0), R.id.name_tv));
        assertEquals("广东省深圳市南山区科技园路1号", text(rows.get(0), R.id.address_tv));
        assertTrue(shown(rows.get(0), R.id.default_tv));
        assertFalse(shown(rows.get(0), R.id.set_default_tv));
        assertEquals("李四", text(rows.get(1), R.id.name_tv));
        assertFalse(shown(rows.get(1), R.id.default_tv));
        assertTrue(shown(rows.get(1), R.id.set_default_tv));

        // The add screen is opened and then finished without saving. The name changed on the
        // server meanwhile shows whether the book fetched its list again on return.
        click(book, R.id.add_new_address_tv);
        TerminalActivity add = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(add) instanceof AddAddressFragment);
        synchronized (server.state()) {
            server.user(MOBILE).addresses.get(1).name = "李四四";
        }
        add.finish();
        // resume reaps the finished add screen and resumes the book, as Android would when the
        // screen above it closes.
        resume(book);
        waitUntil(() -> "李四四".equals(text(rows(book).get(1), R.id.name_tv)));
    }

    /** The checks in order, nothing sent while one fails; then saved and listed. */
    @Test
    public void addChecksThenSavesAndLists() {
        TerminalActivity book = openBook();
        click(book, R.id.add_new_address_tv);
        TerminalActivity add = startNext(TerminalActivity.class);
        // Each save tap shows the toast for the first empty field, in the order name, phone,
        // region, detail, ID card; filling that field moves the message on to the next.
        tap(add, R.id.save_tv);
        assertEquals("请输入收货人姓名", toast());
        type(add, R.id.name_et, "王五");
        tap(add, R.id.save_tv);
        assertEquals("请输入收货人电话号码", toast());
        type(add, R.id.phone_et, "13900000000");
        tap(add, R.id.save_tv);
        assertEquals("请选择收货地址所在地区", toast());
        pickRegion(add, 1, 1, 0);
        // The form shows the chosen region as the three names joined with "/ ".
        assertEquals("广东省/ 深圳市/ 福田区", text(add, R.id.address_tv));
        tap(add, R.id.save_tv);
        assertEquals("请输入详细地址", toast());
        type(add, R.id.address_et, "深南大道2号");
        tap(add, R.id.save_tv);
        assertEquals("请输入收货人身份证号", toast());
        // settle gives any request that was sent time to arrive, so a count of zero add calls
        // means none was sent rather than none yet.
        settle();
        assertEquals(0, calls("User/Address/addAddress").size());

        type(add, R.id.id_card_et, "440301199001010022");
        tap(add, R.id.save_tv);
        // The add screen closes itself once the save is answered.
        waitUntil(add::isFinishing);
        // The new address is appended after the seeded one, at index 1.
        State.Address saved = server.user(MOBILE).addresses.get(1);
        assertEquals("王五 13900000000 广东省深圳市福田区深南大道2号 440301199001010022", saved.name + " "
                + saved.mobile + " " + saved.province + saved.city + saved.district + saved.address + " " + saved.idCard);
        // The book reloads on resume, so its list grows to two rows.
        resume(book);
        waitUntil(() -> rows(book).size() == 2);
        assertEquals("王五", text(rows(book).get(1), R.id.name_tv));
    }

    @Test
    public void editSaves() {
        TerminalActivity book = openBook();
        TerminalActivity edit = openEdit(book, 0);
        // The edit form starts filled from the row's address, with the region in the same "/ "
        // form.
        assertEquals("张三", text(edit, R.id.name_et));
        assertEquals("广东省/ 深圳市/ 南山区", text(edit, R.id.address_tv));
        type(edit, R.id.name_et, "张三丰");
        // Province 2 with its first city and first county gives the region checked on the server
        // below.
        pickRegion(edit, 2, 0, 0);
        tap(edit, R.id.modify_tv);
        waitUntil(edit::isFinishing);
        State.Address a = server.user(MOBILE).addresses.get(0);
        assertEquals("张三丰 浙江省杭州市西湖区", a.name + " " + a.province + a.city + a.district);
        // The book's first row shows the new name without resume(book) being called.
        assertEquals("张三丰", text(rows(book).get(0), R.id.name_tv));
    }

    /** An empty field stops the save; a server refusal is shown and the form stays usable. */
    @Test
    public void editErrors() {
        TerminalActivity edit = openEdit(openBook(), 0);
        // An emptied name is caught on the device: the modify call count below is 1, so this tap
        // sent nothing.
        type(edit, R.id.name_et, "");
        tap(edit, R.id.modify_tv);
        assertEquals("请输入收货人姓名", toast());
        type(edit, R.id.name_et, "张三");
        // A three-digit phone passes the on-device checks but not the server. The server's message
        // comes back as the toast, and the single modify call is the one from this tap.
        type(edit, R.id.phone_et, "123");
        tap(edit, R.id.modify_tv);
        waitUntil(() -> "请输入正确的手机号码".equals(toast()));
        assertEquals(1, calls("User/Address/modifyAddress").size());
        // After the refusal the button is clickable again and the screen stays open, so the user
        // can correct the field and save again.
        assertTrue(edit.findViewById(R.id.modify_tv).isClickable());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void setDefaultFromTheListMovesTheMark() {
        State.Address liSi = addLiSi();
        TerminalActivity book = openBook();
        // The row's button is clicked directly rather than through tap, so the guard is waited out
        // here.
        guard();
        rows(book).get(1).findViewById(R.id.set_default_tv).performClick();
        // After the change the list is reordered with the new default first, so row 0 turning into
        // 李四 marks the update.
        waitUntil(() -> "李四".equals(text(rows(book).get(0), R.id.name_tv)));
        // liSi is the object the server holds, so its flag shows the server's update directly.
        assertEquals("1", liSi.isDefault);
        assertTrue(shown(rows(book).get(0), R.id.default_tv));
        assertFalse(shown(rows(book).get(1), R.id.default_tv));
        // only the id and the flag are sent: the other fields stay as they are on the server
        Map<String, String> sent = calls("User/Address/modifyAddress").get(0).params;
        for (String key : new String[] {"name", "mobile", "province", "city", "district", "address", "id_card"}) {
            assertFalse(key, sent.containsKey(key));
        }
        // The request carries the row's id as address_id and "1" as is_default.
        assertEquals(liSi.addressId, sent.get("address_id"));
        assertEquals("1", sent.get("is_default"));
    }

    @Test
    public void deleteFromTheListAfterConfirming() {
        addLiSi();
        TerminalActivity book = openBook();
        // The delete button asks first; idle lets the AlertDialog show.
        rows(book).get(1).findViewById(R.id.delete_tv).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除这个地址吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming with the positive button sends the delete. The book then drops to one row and
        // the server to one address.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rows(book).size() == 1);
        assertEquals(1, server.user(MOBILE).addresses.size());
        assertEquals("张三", text(rows(book).get(0), R.id.name_tv));
    }

    /** Set default, then delete, from the edit screen: each posts its AddressEvent, closes, and the book follows. */
    @Test
    public void setDefaultAndDeleteFromTheEditScreen() {
        State.Address liSi = addLiSi();
        TerminalActivity book = openBook();
        TerminalActivity edit = openEdit(book, 1);
        tap(edit, R.id.set_default_tv);
        // The edit screen closes itself once set default is answered.
        waitUntil(edit::isFinishing);
        assertEquals("1", liSi.isDefault);
        // Before the book is resumed, row 1 already shows the default mark but has not moved. The
        // reload on resume then puts it first.
        assertTrue(shown(rows(book).get(1), R.id.default_tv));
        resume(book);
        waitUntil(() -> "李四".equals(text(rows(book).get(0), R.id.name_tv)));
        assertFalse(shown(rows(book).get(1), R.id.default_tv));

        // After the reorder, row 1 is 张三, the former default, which is deleted next.
        edit = openEdit(book, 1);
        tap(edit, R.id.delete_tv);
        waitUntil(edit::isFinishing);
        assertEquals(1, server.user(MOBILE).addresses.size());
        // The book drops the deleted row without a resume; only 李四 remains.
        assertEquals(1, rows(book).size());
        assertEquals("李四", text(rows(book).get(0), R.id.name_tv));
    }

    /**
     * The picker reads the bundled asset until the server's dictionary (which adds 海淀区) is
     * fetched; it is fetched at most once a day and then read from the cache.
     */
    @Test
    public void regionDictionaryIsFetchedAtMostOnceADay() {
        signIn();
        // A fresh update time makes the dictionary count as current, so opening the add screen
        // must not fetch it.
        SettingManager.getInstance().setCityDictUpdateTime(System.currentTimeMillis());
        TerminalActivity add = open(AddAddressFragment.class, null);
        settle();
        assertEquals(0, calls(CITY_DICT).size());
        click(add, R.id.address_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With nothing fetched, the picker reads the bundled asset, where the first province's
        // first city has these three counties.
        assertEquals("[东城区, 西城区, 朝阳区]", counties(dialog).toString());
        // The dialog is dismissed so that pickRegion opens and drives a new one.
        dialog.dismiss();
        pickRegion(add, 0, 0, 2);
        assertEquals("北京市/ 北京市/ 朝阳区", text(add, R.id.address_tv));

        // 25 * 3600 * 1000 is 90,000,000 ms, more than a day's 86,400,000, so the next add screen
        // fetches the dictionary.
        SettingManager.getInstance().setCityDictUpdateTime(System.currentTimeMillis() - 25 * 3600 * 1000L);
        add = open(AddAddressFragment.class, null);
        waitUntil(() -> calls(CITY_DICT).size() == 1);
        // Once the fetch is handled the stored time is set to now, checked here as within the last
        // 60,000 ms.
        waitUntil(() -> System.currentTimeMillis() - SettingManager.getInstance().getCityDictUpdateTime() < 60000);
        // A third opening within the day reads the cache, so the call count stays at 1.
        open(AddAddressFragment.class, null);
        settle();
        assertEquals(1, calls(CITY_DICT).size());
        // add is the screen opened during the fetch; its picker, opened now, reads the server's
        // dictionary.
        click(add, R.id.address_tv);
        assertTrue(counties(ShadowDialog.getLatestDialog()).contains("海淀区"));
    }

    /** The ID-card field follows isshow_id_card of the list: hidden, it is not asked for. */
    @Test
    public void idCardFollowsTheServersFlag() {
        // The flag is set in the server's settings before the book opens. The address's ID card is
        // emptied, so the save below passes only if the field is not required.
        server.state().settings.addProperty("isshow_id_card", "0");
        server.user(MOBILE).addresses.get(0).idCard = "";
        TerminalActivity book = openBook();
        // The book's list answer carries the flag, so the setting is already off once the book has
        // loaded.
        assertFalse(SettingManager.getInstance().isIdCardEnabled());
        TerminalActivity edit = openEdit(book, 0);
        assertEquals(View.GONE, edit.findViewById(R.id.id_card_et).getVisibility());
        type(edit, R.id.phone_et, "13700000000");
        tap(edit, R.id.modify_tv);
        waitUntil(edit::isFinishing);
        assertEquals("13700000000", server.user(MOBILE).addresses.get(0).mobile);

        // Turning the flag on and resuming the book fetches the list again, which switches the
        // setting back on.
        server.state().settings.addProperty("isshow_id_card", "1");
        resume(book);
        waitUntil(() -> SettingManager.getInstance().isIdCardEnabled());
        edit = openEdit(book, 0);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.id_card_et).getVisibility());
    }

    /** Another province, then a county with no city tapped: the region is all of that province. */
    @Test
    public void regionPickerFollowsTheProvince() {
        TerminalActivity edit = openEdit(openBook(), 0);
        click(edit, R.id.address_tv);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView provinces = (ListView) dialog.findViewById(R.id.province_lv);
        // Province 2 is tapped, then county 0 straight away with no city tap. The result matches
        // pickRegion(edit, 2, 0, 0) in editSaves, so the city list holds the first city of the new
        // province.
        provinces.performItemClick(provinces.getAdapter().getView(2, null, provinces), 2, 0);
        ListView counties = (ListView) dialog.findViewById(R.id.county_lv);
        counties.performItemClick(counties.getAdapter().getView(0, null, counties), 0, 0);
        idle();
        assertEquals("浙江省/ 杭州市/ 西湖区", text(edit, R.id.address_tv));
    }

    /** The edit screen, recreated (turned), keeps what was typed. */
    @Test
    public void editKeepsTypedTextWhenRecreated() {
        rows(openBook()).get(0).findViewById(R.id.edit_tv).performClick();
        // The controller is built by hand instead of through startNext so that recreate can be
        // called on it.
        ActivityController<TerminalActivity> edit = Robolectric.buildActivity(TerminalActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        type(edit.get(), R.id.name_et, "张三丰");
        // recreate destroys the activity and builds a new one from its saved state; edit.get()
        // then returns the new one.
        edit.recreate();
        assertEquals("张三丰", text(edit.get(), R.id.name_et));
        // This controller is not in the base class's list, so the test destroys it itself.
        edit.pause().stop().destroy();
    }
}
