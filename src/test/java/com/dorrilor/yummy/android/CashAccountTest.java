/*
 * Drives the cash-account screens through the app against the server state the tests can read and
 * change. Each test signs in, opens a screen inside TerminalActivity, clicks or types into its
 * views, and follows each newly started activity with startNext. It then checks both the views and
 * the server's records: balance, recharges, withdrawals, bank card, and the calls the server
 * received. Server state is changed or held only inside a lock on server.state(). List screens are
 * read through their BasePageListFragment adapter, using the private helpers at the end of the
 * class.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrilor.yummy.android.ui.account.AccountEveryDayFragment;
import com.dorrilor.yummy.android.ui.account.BalanceDetailFragment;
import com.dorrilor.yummy.android.ui.account.MyAccountDetailFragment;
import com.dorrilor.yummy.android.ui.account.MyAccountFragment;
import com.dorrilor.yummy.android.ui.account.RechargeFragment;
import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.base.fragment.BasePageListFragment;
import com.dorrilor.yummy.android.ui.cash.AddBankCardFragment;
import com.dorrilor.yummy.android.ui.cash.BankInfoFragment;
import com.dorrilor.yummy.android.ui.cash.WithdrawFragment;
import com.dorrilor.yummy.android.ui.cash.WithdrawSuccessFragment;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.mine.MineFragment;
import com.dorrilor.yummy.stubserver.State;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

/**
 * Cash account, balance history, recharge, account detail, and withdrawal to a bank card.
 */
public class CashAccountTest extends AppTestCase {

    /** Opened from Mine, the account shows the served balance and title, and only the allowed pay rows. */
    @Test
    public void accountShowsServedBalanceAndPayRows() {
        signIn();
        // Settings are changed under the lock on server.state() before the screen opens, so the
        // account screen sees the given title and only "weixin" as a recharge pay type.
        synchronized (server.state()) {
            JsonArray types = new JsonArray();
            types.add("weixin");
            server.state().settings.add("recharge_pay_types", types);
            server.state().settings.addProperty("account_title", "现金账户");
        }
        TerminalActivity mine = open(MineFragment.class, null);
        click(mine, R.id.my_cash_account_fl);
        // The Mine entry starts a new TerminalActivity, which is picked up with startNext so that
        // its fragment and views can be checked.
        TerminalActivity account = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(account) instanceof MyAccountFragment);
        // The balance is filled in from the server's answer, so the test waits for the text
        // instead of reading it at once.
        waitUntil(() -> "1000.00".equals(text(account, R.id.account_totlemoney_tv)));
        assertEquals("现金账户", text(account, R.id.title_tv));
        // Only "weixin" is in recharge_pay_types, so the Alipay row is gone while the WeChat row
        // stays visible.
        assertEquals(View.GONE, account.findViewById(R.id.alipay_layout).getVisibility());
        assertEquals(View.VISIBLE, account.findViewById(R.id.wechat_layout).getVisibility());

        // Both rows are clicked on the same account screen, and each click starts a new
        // TerminalActivity hosting a different fragment.
        click(account, R.id.wechat_layout);
        assertTrue(fragmentOf(startNext(TerminalActivity.class)) instanceof RechargeFragment);
        click(account, R.id.account_money_layout);
        assertTrue(fragmentOf(startNext(TerminalActivity.class)) instanceof BalanceDetailFragment);
    }

    /** The balance row lists the account flows, newest first. */
    @Test
    public void balanceHistoryListsServedFlows() {
        signIn();
        TerminalActivity account = open(MyAccountFragment.class, null);
        click(account, R.id.account_money_layout);
        TerminalActivity history = startNext(TerminalActivity.class);
        BaseAdapter rows = adapterOf(history);
        // Four rows is the whole served list: row 0 is the newest flow and row 3 is the oldest, a
        // recharge.
        waitUntil(() -> rows.getCount() == 4);
        View newest = row(history, 0);
        assertEquals("返利收益", text(newest, R.id.type_tv));
        assertEquals("+19.00", text(newest, R.id.consume_money_tv));
        assertEquals("1000.00", text(newest, R.id.balance_money_tv));
        // The time is a date plus hours and minutes; seconds are accepted but not required.
        assertTrue(text(newest, R.id.time_tv).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d(:\\d\\d)?"));
        assertEquals("账户充值", text(row(history, 3), R.id.type_tv));
    }

    /** The Alipay row opens recharge; the pay stand-in answers unpaid, the screen says so, nothing is credited. */
    @Test
    public void rechargeStaysUnpaid() {
        signIn();
        TerminalActivity account = open(MyAccountFragment.class, null);
        click(account, R.id.alipay_layout);
        TerminalActivity recharge = startNext(TerminalActivity.class);
        ((EditText) recharge.findViewById(R.id.money_et)).setText("50");
        click(recharge, R.id.recharge_tv);
        // The payment answers unpaid, the screen reports it in a toast and stays open.
        waitUntil(() -> "支付已取消".equals(toast()));
        assertFalse(recharge.isFinishing());
        // The server still records the attempt as exactly one unpaid alipay recharge, and the
        // balance stays at the starting 1000.00.
        assertEquals(1, server.user(MOBILE).recharges.size());
        assertEquals("alipay", server.user(MOBILE).recharges.get(0).payType);
        assertFalse(server.user(MOBILE).recharges.get(0).paid);
        assertEquals(new BigDecimal("1000.00"), server.user(MOBILE).balance);
    }

    /** Account detail: totals and one row per day with four figures, paged; a day opens its entries in the served colours. */
    @Test
    public void accountDetailListsDaysAndADayItsEntries() {
        signIn();
        // Nine extra 1.00 income flows, one per day from 4 to 12 days back, are inserted at the
        // head of the user's flows under the state lock. This gives the detail list more days than
        // its first page holds.
        synchronized (server.state()) {
            for (int ago = 4; ago < 13; ago++) {
                State.Flow f = new State.Flow();
                f.kind = "income";
                f.title = "返利收益";
                f.subtitle = "好友下单返利";
                f.money = new BigDecimal("1.00");
                // Each flow copies the current balance as balanceAfter, and the user's balance
                // field itself is left unchanged.
                f.balanceAfter = server.user(MOBILE).balance;
                // 86400000L is one day in milliseconds, and the long literal keeps ago times a day
                // in long arithmetic.
                f.time = System.currentTimeMillis() - ago * 86400000L;
                server.user(MOBILE).flows.add(0, f);
            }
        }
        TerminalActivity detail = open(MyAccountDetailFragment.class, null);
        BaseAdapter days = adapterOf(detail);
        // The first page holds 10 days. Jumping to the last row reaches the end of the list, which
        // loads the next page and brings the count to 12.
        waitUntil(() -> days.getCount() == 10);
        ListView list = (ListView) detail.findViewById(R.id.list_view);
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> days.getCount() == 12);
        assertEquals("48.00", text(detail, R.id.recharge_balance_tv));
        assertEquals("可提现金额：500.00", text(detail, R.id.withdraw_able_tv));
        // Row 1 is a day with 20.00 income and 39.00 spent, and its header shows the income as
        // +20.00.
        View day = row(detail, 1);
        assertEquals("+20.00", text(day, R.id.data_day_total_profit));
        // The four figures are checked pairwise, title i and value i from the matching ids, in the
        // order income, recharge, consumption, withdrawal.
        String[] titles = {"收益", "充值", "消费", "提现"};
        String[] values = {"20.00", "0.00", "39.00", "0.00"};
        int[] titleIds = {R.id.data_day_title1, R.id.data_day_title2, R.id.data_day_title3, R.id.data_day_title4};
        int[] valueIds = {R.id.data_day_value1, R.id.data_day_value2, R.id.data_day_value3, R.id.data_day_value4};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(day, titleIds[i]));
            assertEquals(values[i], text(day, valueIds[i]));
        }

        // The row's date text is kept so the test can check that the same string is sent as
        // create_date when the day opens.
        String date = text(day, R.id.date_tv);
        day.findViewById(R.id.data_day_item_layout).performClick();
        TerminalActivity entries = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(entries) instanceof AccountEveryDayFragment);
        BaseAdapter rows = adapterOf(entries);
        // The day screen lists two entries and shows 20.00 as its total.
        waitUntil(() -> rows.getCount() == 2);
        assertEquals(date, calls("User/CashAccount/getAccountEveryDayList").get(0).params.get("create_date"));
        assertEquals("20.00", text(entries, R.id.total_money_tv));
        View spent = row(entries, 0);
        assertEquals("订单消费", text(spent, R.id.title_tv));
        assertTrue(text(spent, R.id.subtitle_tv).startsWith("购买 手工曲奇礼盒"));
        assertEquals("-39.00", text(spent, R.id.money_tv));
        // The spending amount is drawn in #333333 and the day's other entry in #E94B5B, so the
        // colour follows each served entry.
        assertEquals(Color.parseColor("#333333"), ((TextView) spent.findViewById(R.id.money_tv)).getCurrentTextColor());
        assertEquals(Color.parseColor("#E94B5B"),
                ((TextView) row(entries, 1).findViewById(R.id.money_tv)).getCurrentTextColor());
    }

    /** From the account detail: bind a known card, withdraw; the server lowers the balance; done opens Home. */
    @Test
    public void bindCardThenWithdrawLowersTheBalance() {
        signIn();
        TerminalActivity detail = open(MyAccountDetailFragment.class, null);
        // Without a bound card, the withdraw screen shows a prompt to bind one, and next leads to
        // adding a card.
        click(detail, R.id.withdraw_tv);
        TerminalActivity withdraw = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(withdraw) instanceof WithdrawFragment);
        waitUntil(() -> "点击下一步绑定您的银行卡".equals(text(withdraw, R.id.bank_tip_tv)));
        assertEquals("暂未绑定银行卡", text(withdraw, R.id.bankname_tv));
        type(withdraw, R.id.money_withdraw_et, "100");
        click(withdraw, R.id.next_tv);

        TerminalActivity addCard = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(addCard) instanceof AddBankCardFragment);
        // This card number ends in 0123, which later appears as "(0123)" after the bank name and
        // as the tail number on the success screen.
        type(addCard, R.id.bankcard_number_et, "6222021234567890123");
        click(addCard, R.id.next_btn);
        // The number is checked with the server before the holder screen starts, so the test waits
        // for a started activity.
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        TerminalActivity holder = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(holder) instanceof BankInfoFragment);
        assertEquals("工商银行  借记卡", text(holder, R.id.bankname_tv));
        type(holder, R.id.name_et, "小美");
        type(holder, R.id.branch_name, "深圳南山支行");
        click(holder, R.id.next_btn);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The typed branch name is on the server's bank card by the time the next screen has
        // started.
        assertEquals("深圳南山支行", server.user(MOBILE).bankCard.branchName);

        TerminalActivity again = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(again) instanceof WithdrawFragment);
        waitUntil(() -> "工商银行(0123)".equals(text(again, R.id.bankname_tv)));
        type(again, R.id.money_withdraw_et, "100");
        click(again, R.id.next_tv);
        // With a card bound, next first asks for confirmation in an AlertDialog, and only the
        // positive button sends the withdrawal.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否确认该操作?",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // The balance drops by the 100 withdrawn, from 1000.00 to 900.00, and one withdrawal is
        // recorded.
        assertEquals(new BigDecimal("900.00"), server.user(MOBILE).balance);
        assertEquals(1, server.user(MOBILE).withdrawals.size());

        TerminalActivity success = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(success) instanceof WithdrawSuccessFragment);
        assertEquals("工商银行  尾号0123", text(success, R.id.bankname_tv));
        // The amount shows one decimal place, 100.0, followed by the currency character.
        assertEquals("100.0元", text(success, R.id.money_tv));
        click(success, R.id.finish_text_button);
        startNext(HomeActivity.class);
    }

    /** Error paths of withdraw, card number and card info: the amount checks in order, an unknown card number, the holder checks. */
    @Test
    public void withdrawAndCardChecks() {
        signIn();
        TerminalActivity withdraw = open(WithdrawFragment.class, null);
        // A non-empty bank name means the card info has arrived, which the amount checks rely on.
        waitUntil(() -> text(withdraw, R.id.bankname_tv).length() > 0);
        // A valid amount enables next, so the refusals below come from the amount checks and not
        // from a disabled button.
        type(withdraw, R.id.money_withdraw_et, "1");
        assertTrue(withdraw.findViewById(R.id.next_tv).isEnabled());
        // The cases run in order: empty, a lone dot, zero, and one cent above the 500.00 that can
        // be withdrawn. Each case gets its own toast.
        String[][] cases = {{"", "请输入提现金额"}, {".", "请输入正确的提现金额"}, {"0", "提现金额不能为0"}, {"500.01", "提现金额不能大于500.00"}};
        for (String[] c : cases) {
            type(withdraw, R.id.money_withdraw_et, c[0]);
            click(withdraw, R.id.next_tv);
            assertEquals(c[1], toast());
        }
        // None of the refused amounts started an activity.
        assertNull(shadowOf(app).peekNextStartedActivity());

        TerminalActivity addCard = open(AddBankCardFragment.class, null);
        // A number the server does not recognise is refused with a toast, and the holder screen
        // does not open.
        type(addCard, R.id.bankcard_number_et, "6666001234567890");
        click(addCard, R.id.next_btn);
        waitUntil(() -> "卡号错误，请重新输入".equals(toast()));
        assertNull(shadowOf(app).peekNextStartedActivity());

        // A known number opens the holder screen. Its next is refused first for an empty name,
        // then for an empty branch.
        type(addCard, R.id.bankcard_number_et, "6227001234567890123");
        click(addCard, R.id.next_btn);
        waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        TerminalActivity holder = startNext(TerminalActivity.class);
        click(holder, R.id.next_btn);
        assertEquals("请输入您的姓名", toast());
        type(holder, R.id.name_et, "小美");
        click(holder, R.id.next_btn);
        assertEquals("请输入支行名称", toast());
        // After pending work settles, the server has no addBankCard call and the user still has no
        // card.
        settle();
        assertTrue(calls("User/BankCard/addBankCard").isEmpty());
        assertNull(server.user(MOBILE).bankCard);
    }

    /**
     * Sets the field, then idles so that work posted by the text change runs before the next click
     * or assertion.
     */
    private static void type(TerminalActivity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        idle();
    }

    /**
     * Works only for screens whose fragment is a BasePageListFragment; any other fragment fails
     * the cast.
     */
    private static BaseAdapter adapterOf(TerminalActivity activity) {
        return ((BasePageListFragment<?>) fragmentOf(activity)).getAdapter();
    }

    /** The row the list shows for the adapter position. */
    private static View row(TerminalActivity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        // Passing no view to reuse makes the adapter build a fresh row for any position, whether
        // or not the list has it on screen.
        return adapterOf(activity).getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Withdraw: next before the card info arrived is refused with a message. */
    @Test
    public void withdrawBeforeTheCardInfoArrivedIsRefused() {
        signIn();
        // This thread holds the lock on server.state() across the open and the click, so any
        // server work that synchronizes on that state waits until the refusal toast is checked.
        synchronized (server.state()) {
            TerminalActivity early = open(WithdrawFragment.class, null);
            type(early, R.id.money_withdraw_et, "100");
            click(early, R.id.next_tv);
            assertEquals("未获取到银行卡信息", toast());
        }
        // Once the lock is released, the refused click has still started no activity.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }
}
