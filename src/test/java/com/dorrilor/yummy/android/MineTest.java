/*
 * Exercises the signed-in user's own screens end to end against a local backend. Each test signs
 * in, opens a screen through the UI and acts on it. It then checks both the views and the per-user
 * server state reached through server.user(MOBILE). Waits on server replies go through waitUntil,
 * and settle is called before asserting that no request was sent. Dialogs are read with
 * ShadowDialog.getLatestDialog, so a test reads each dialog right after the click that opens it.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.account.MyAccountFragment;
import com.dorrilor.yummy.android.ui.address.AddressManagerFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.collection.MyCollectionFragment;
import com.dorrilor.yummy.android.ui.coupon.MyCouponFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.mine.FeedbackFragment;
import com.dorrilor.yummy.android.ui.mine.NicknameFragment;
import com.dorrilor.yummy.android.ui.mine.PersonInfoFragment;
import com.dorrilor.yummy.android.ui.mine.SetupFragment;
import com.dorrilor.yummy.android.ui.order.MyOrderFragment;
import com.dorrilor.yummy.android.ui.panicbuying.model.ProductItem;
import com.dorrilor.yummy.android.ui.shoppingcart.ShoppingCartFragment;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;
import com.dorrilor.yummy.android.utils.userinfo.UserInfoManager;
import com.dorrilor.yummy.android.utils.volley.api.ServerAddressProxy;
import com.dorrilor.yummy.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Mine, profile and nickname, coupons, favourites, feedback.
 */
public class MineTest extends AppTestCase {

    /** Mine shows the signed-in user's name; each entry opens its screen, whose back closes it. */
    @Test
    public void mineEntriesOpenTheirScreens() {
        TerminalActivity mine = openMine();
        assertEquals("小美", text(mine, R.id.user_nickname_tv));
        // entries and screens are parallel arrays: the entry at index i must open the fragment at
        // index i, so the two must change together.
        int[] entries = {R.id.setting_tv, R.id.my_cash_account_fl, R.id.my_coupon_fl, R.id.my_order_fl,
                R.id.my_collection_fl, R.id.feedback_fl};
        Class<?>[] screens = {SetupFragment.class, MyAccountFragment.class, MyCouponFragment.class,
                MyOrderFragment.class, MyCollectionFragment.class, FeedbackFragment.class};
        for (int i = 0; i < entries.length; i++) {
            click(mine, entries[i]);
            TerminalActivity screen = startNext(TerminalActivity.class);
            assertEquals(screens[i], fragmentOf(screen).getClass());
            click(screen, R.id.back_iv);
            // The fragment's simple name is the failure message, naming the entry whose back
            // button did not close its screen.
            assertTrue(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    /** The stored profile; sex and nickname changes reach the server and the store. */
    @Test
    public void profileChangesSexAndNickname() {
        signIn();
        TerminalActivity profile = open(PersonInfoFragment.class, null);
        assertEquals("小美", text(profile, R.id.nickname_tv));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.login_out_tv).getVisibility());

        click(profile, R.id.person_info_sex);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("选择您的性别", title(dialog));
        // Position 1 of the sex dialog is 女士, which the server stores as sex code "0".
        dialog.getListView().performItemClick(null, 1, 1);
        waitUntil(() -> "女士".equals(text(profile, R.id.sex_tv)));
        assertEquals("0", server.user(MOBILE).sex);
        assertEquals("女士", UserInfoManager.getInstance().getSex_des());

        click(profile, R.id.person_info_nickname);
        TerminalActivity nickname = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(nickname) instanceof NicknameFragment);
        EditText field = (EditText) nickname.findViewById(R.id.nickname_et);
        assertEquals("小美", field.getHint().toString());
        // The field is still empty, with the current name only as its hint, so this save must send
        // no updateNickname call. settle is called before the check so that a request, had one
        // gone out, would already be recorded.
        click(nickname, R.id.save_tv);
        settle();
        assertTrue(calls("user/account/updateNickname").isEmpty());
        field.setText("大美");
        click(nickname, R.id.save_tv);
        waitUntil(nickname::isFinishing);
        assertEquals("大美", server.user(MOBILE).name);
        assertEquals("大美", UserInfoManager.getInstance().getUserName());
        // The nickname shown on the profile is checked only after resume(profile), when the screen
        // reads the stored name again.
        resume(profile);
        assertEquals("大美", text(profile, R.id.nickname_tv));

        click(profile, R.id.person_info_address);
        assertEquals(AddressManagerFragment.class, fragmentOf(startNext(TerminalActivity.class)).getClass());
    }

    /** A picked picture is uploaded and its url stored; an upload that fails says so. */
    @Test
    public void avatarUploadStoresUrl() throws IOException {
        signIn();
        TerminalActivity profile = open(PersonInfoFragment.class, null);
        byte[] picture = {1, 2, 3, 4};
        // The four bytes are arbitrary. The check below compares them byte for byte with the
        // upload the server stored under the path now saved as the user's head image.
        pickPicture(profile, picture);
        waitUntil(() -> "上传成功".equals(toast()));
        String path = server.user(MOBILE).headImage;
        assertArrayEquals(picture, server.state().uploads.get(path));
        // The stored avatar url is the server's base url with that path appended.
        assertEquals(server.baseUrl() + path, UserInfoManager.getInstance().getUserHeadUrl());

        // A server that is started and at once stopped leaves a base url nothing answers on.
        // Pointing DEV_HOST at it makes the next upload fail.
        BackendServer gone = BackendServer.start(0);
        gone.stop();
        ServerAddressProxy.DEV_HOST = gone.baseUrl();
        pickPicture(profile, picture);
        waitUntil(() -> "上传失败".equals(toast()));
    }

    /** Log out from the profile asks, signs out (the avatar too) and opens Home. */
    @Test
    public void profileLogOutOpensHome() {
        signIn();
        // A non-empty avatar url is set first, so the check below shows that log-out clears it to
        // the empty string.
        UserInfo.getInstance().setUserHeadUrl(server.baseUrl() + "head.png");
        TerminalActivity profile = open(PersonInfoFragment.class, null);
        click(profile, R.id.login_out_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms the log-out. The test then waits until the user is no
        // longer signed in before checking the avatar and the screens.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !UserInfo.getInstance().isLogin());
        assertEquals("", UserInfo.getInstance().getUserHeadUrl());
        assertTrue(profile.isFinishing());
        startNext(HomeActivity.class);
    }

    /** The user's coupons, usable ones red and the others grey. */
    @Test
    public void couponsColouredByUsability() {
        TerminalActivity mine = openMine();
        click(mine, R.id.my_coupon_fl);
        TerminalActivity coupons = startNext(TerminalActivity.class);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_lv);
        // Four coupons are expected from the server, and waiting on the count keeps the rows from
        // being read before the list has loaded.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        View row = row(list, 0);
        assertEquals("10", text(row, R.id.coupon_item_money_tv));
        assertEquals("满99元可用", text(row, R.id.coupon_item_full_tv));
        assertTrue(text(row, R.id.coupon_item_time_tv).startsWith("有效期至"));
        assertFalse(text(row, R.id.coupon_item_title_tv).isEmpty());
        // Rows 0 and 1 are usable coupons with the red background; rows 2 and 3 have the grey one.
        int[] expected = {R.drawable.coupon_bg_red, R.drawable.coupon_bg_red, R.drawable.coupon_bg_gray,
                R.drawable.coupon_bg_gray};
        for (int i = 0; i < 4; i++) {
            assertEquals("row " + i, expected[i],
                    shadowOf(row(list, i).findViewById(R.id.coupon_item_layout).getBackground()).getCreatedFromResId());
        }
    }

    /** The favourites (as the detail screen adds them); buy again, open and remove. */
    @Test
    public void favouritesBuyAgainOpenAndRemove() {
        // Favourites are written straight into the server's state under its monitor. Each takes
        // the next sequence number, so 1004 gets a higher number than 1001.
        synchronized (server.state()) {
            server.user(MOBILE).loves.put("1001", server.state().nextFavouriteSeq++);
            server.user(MOBILE).loves.put("1004", server.state().nextFavouriteSeq++);
        }
        TerminalActivity mine = openMine();
        click(mine, R.id.my_collection_fl);
        TerminalActivity favourites = startNext(TerminalActivity.class);
        ListView list = (ListView) favourites.findViewById(R.id.list_view);
        // The list wraps its adapter in a HeaderViewListAdapter, so the inner adapter is used to
        // count only favourites.
        BaseAdapter adapter = (BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        waitUntil(() -> adapter.getCount() == 2);
        // Row 0 is the product favourited second (1004), and its add-again button is disabled; row
        // 1 is 1001.
        View ended = adapter.getView(0, null, list);
        assertEquals("手工曲奇礼盒", text(ended, R.id.product_name_tv));
        assertFalse(ended.findViewById(R.id.add_again_tv).isEnabled());
        View rose = adapter.getView(1, null, list);
        assertEquals("玫瑰精华面膜", text(rose, R.id.product_name_tv));

        rose.findViewById(R.id.add_again_tv).performClick();
        // peekNextStartedActivity looks without taking the intent, so getNextStartedActivity below
        // still finds it.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(1, server.user(MOBILE).cart.get("1001").count);
        // The cart opens in a TerminalActivity, whose intent names the fragment class in an extra.
        assertEquals(ShoppingCartFragment.class.getName(), shadowOf(app).getNextStartedActivity()
                .getStringExtra(TerminalActivity.INNER_ARG_FRAGMENT_CLASS_NAME));

        rose.findViewById(R.id.content_ll).performClick();
        // Tapping the row's content opens the product detail. The product travels serialized under
        // "product" inside the arg_fragment_args bundle.
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("1001", ((ProductItem) open.getBundleExtra("arg_fragment_args")
                .getSerializable("product")).getProduct_id());

        rose.findViewById(R.id.delete_iv).performClick();
        waitUntil(() -> adapter.getCount() == 1);
        assertFalse(server.user(MOBILE).loves.containsKey("1001"));
    }

    /** Empty feedback is refused; text is sent, acknowledged and the screen closes. */
    @Test
    public void feedbackChecksEmptyAndSends() {
        TerminalActivity mine = openMine();
        click(mine, R.id.feedback_fl);
        TerminalActivity feedback = startNext(TerminalActivity.class);
        // An empty field is refused with a toast. settle then runs before checking that no
        // submitFeedback call arrived.
        click(feedback, R.id.save_tv);
        assertEquals("请输入要反馈的问题", toast());
        settle();
        assertTrue(calls("User/Feedback/submitFeedback").isEmpty());

        ((EditText) feedback.findViewById(R.id.feedback_et)).setText("发货太慢");
        click(feedback, R.id.save_tv);
        waitUntil(feedback::isFinishing);
        assertEquals("您的反馈已经提交", toast());
        assertEquals("发货太慢", server.state().feedbacks.get(0).content);
        assertEquals(10001L, server.state().feedbacks.get(0).userId);
    }

    /** Signs in and opens Mine from Home's mine icon. */
    private TerminalActivity openMine() {
        // Sign-in comes before Home launches, so Mine opens for a signed-in user with a nickname.
        signIn();
        HomeActivity home = launch(HomeActivity.class, null);
        click(home, R.id.mine_iv);
        return startNext(TerminalActivity.class);
    }

    /** Picks 相册 in "上传头像" and hands back the picture as the picker's (crop) result. */
    private void pickPicture(Activity profile, byte[] picture) throws IOException {
        click(profile, R.id.person_info_avatar);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("上传头像", title(dialog));
        // Position 1 of the 上传头像 dialog is 相册. idle lets that choice start its ACTION_PICK intent
        // before the intent is read.
        dialog.getListView().performItemClick(null, 1, 1);
        idle();
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick intent names an EXTRA_OUTPUT uri. Writing the bytes to that file and returning
        // RESULT_OK with no data intent plays the part of a picker that crops into the output
        // file.
        File file = new File(((android.net.Uri) pick.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // receiveResult delivers the result to the profile activity as the answer to the pick
        // intent.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, null);
        idle();
    }

    private static String title(AlertDialog dialog) {
        // Reads the dialog title from appcompat's alertTitle view.
        return ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString();
    }

    private static View row(ListView list, int position) {
        // getView is called with no convertView, so each call builds a fresh row for that position
        // instead of reusing one.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** A picker that ignores the crop extras hands back its picture's uri; that picture is uploaded. */
    @Test
    public void avatarFromAPickerThatDoesNotCrop() {
        signIn();
        TerminalActivity profile = open(PersonInfoFragment.class, null);
        click(profile, R.id.person_info_avatar);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        idle();
        // The returned intent carries this content uri as its data, and nothing is written to the
        // output file. The registered stream supplies the three bytes the upload must send.
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {5, 6, 7}));
        shadowOf(profile).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picked));
        waitUntil(() -> "上传成功".equals(toast()));
        assertArrayEquals(new byte[] {5, 6, 7}, server.state().uploads.get(server.user(MOBILE).headImage));
    }
}
