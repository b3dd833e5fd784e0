/*
 * Walks the account flows through the real screens: sign in from Home, field checks and a wrong
 * password, registration with the code the server issued, password reset, and log out from
 * settings. Each flow types into EditTexts and clicks views by id. It then checks both the app's
 * state in UserInfo and what the server recorded, through server and calls(). Screens started for
 * a result hand it back through returnResult, and only then does the caller react and finish.
 */
package com.dorrilor.yummy.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.dorrilor.yummy.android.ui.base.activity.TerminalActivity;
import com.dorrilor.yummy.android.ui.home.HomeActivity;
import com.dorrilor.yummy.android.ui.launcher.FirstActivity;
import com.dorrilor.yummy.android.ui.mine.MineFragment;
import com.dorrilor.yummy.android.ui.mine.SetupFragment;
import com.dorrilor.yummy.android.ui.signin.ForgetPasswordFragment;
import com.dorrilor.yummy.android.ui.signin.RegisterFragment;
import com.dorrilor.yummy.android.ui.signin.ResetPasswordFragment;
import com.dorrilor.yummy.android.ui.signin.SignInActivity;
import com.dorrilor.yummy.android.utils.userinfo.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sign in, register, password reset, settings and log out.
 */
public class SignInTest extends AppTestCase {

    /**
     * A number with no account on the server; registerChecksFieldsAndCode asserts server.user
     * still returns null for it after a failed register.
     */
    private static final String NEW_MOBILE = "13912345678";

    /** Home's mine icon → sign in → back on Home, whose mine icon now opens Mine. */
    @Test
    public void signInFromHomeThenMineOpens() {
        HomeActivity home = launch(HomeActivity.class, null);
        // While signed out, the mine icon leads to SignInActivity rather than to Mine.
        click(home, R.id.mine_iv);
        SignInActivity signIn = startNext(SignInActivity.class);
        type(signIn, R.id.phone_et, MOBILE);
        type(signIn, R.id.password_et, PASSWORD);
        click(signIn, R.id.sign_in_tv);
        // Sign-in finishes its screen only once the login answer arrives, so waiting for
        // isFinishing orders the asserts after the response.
        waitUntil(signIn::isFinishing);
        assertTrue(UserInfo.getInstance().isLogin());
        // 10001 is the id the server holds for MOBILE; the coupon request below must carry it as
        // the string "10001" in user_id.
        assertEquals(10001L, UserInfo.getInstance().getUserId());
        assertTrue(server.user(MOBILE).loggedIn);

        // The same icon, now signed in, opens a TerminalActivity hosting MineFragment.
        click(home, R.id.mine_iv);
        TerminalActivity mine = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(mine) instanceof MineFragment);
        // later requests carry the user's id
        click(mine, R.id.my_coupon_fl);
        startNext(TerminalActivity.class);
        waitUntil(() -> !calls("User/Voucher/getVoucherList").isEmpty());
        assertEquals("10001", calls("User/Voucher/getVoucherList").get(0).params.get("user_id"));
    }

    @Test
    public void signInRejectsEmptyFieldsAndWrongPassword() {
        SignInActivity signIn = launch(SignInActivity.class, null);
        // With both fields empty, the phone check fires first; the password check only shows once
        // a phone is typed.
        click(signIn, R.id.sign_in_tv);
        assertEquals("请输入手机号码", toast());
        type(signIn, R.id.phone_et, MOBILE);
        click(signIn, R.id.sign_in_tv);
        assertEquals("请输入密码", toast());
        // settle() lets anything pending run, so an empty login call list shows that the local
        // checks stopped the request, and that it was not merely still queued.
        settle();
        assertTrue(calls("user/account/login").isEmpty());

        type(signIn, R.id.password_et, "654321");
        click(signIn, R.id.sign_in_tv);
        // 654321 differs from PASSWORD, so the server refuses it; the screen stays open and the
        // user stays signed out.
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(UserInfo.getInstance().isLogin());
        assertFalse(signIn.isFinishing());
    }

    /** Register from sign-in with the code the server issued; registered and signed in. */
    @Test
    public void registerWithIssuedCodeSignsIn() {
        SignInActivity signIn = launch(SignInActivity.class, null);
        click(signIn, R.id.register_tv);
        TerminalActivity register = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(register) instanceof RegisterFragment);
        type(register, R.id.phone_et, NEW_MOBILE);
        click(register, R.id.get_verify_code_cdtv);
        // The countdown label changes as soon as the code is requested, before any server answer.
        assertEquals("60秒后重新获取", text(register, R.id.get_verify_code_cdtv));
        // The code is issued asynchronously; server.smsCode reads the one the server holds for the
        // number, and it is typed back as is.
        waitUntil(() -> server.smsCode(NEW_MOBILE) != null);
        type(register, R.id.verify_code_et, server.smsCode(NEW_MOBILE));
        type(register, R.id.password_et, "abc123");
        click(register, R.id.register_tv);
        waitUntil(register::isFinishing);

        // The server stores the password exactly as typed, and the signed-in id is the one it
        // assigned to the new number.
        assertEquals("abc123", server.user(NEW_MOBILE).password);
        assertTrue(UserInfo.getInstance().isLogin());
        assertEquals(server.user(NEW_MOBILE).userId, UserInfo.getInstance().getUserId());
        // Register reports success only through its result; once sign-in receives it, sign-in
        // finishes too.
        returnResult(signIn, register);
        assertTrue(signIn.isFinishing());
    }

    @Test
    public void registerChecksFieldsAndCode() {
        // Opens the register screen directly, with no sign-in screen underneath.
        TerminalActivity register = open(RegisterFragment.class, null);
        click(register, R.id.get_verify_code_cdtv);
        assertEquals("请输入手机号码", toast());
        // 12345 fails the phone format check, so no code is requested.
        type(register, R.id.phone_et, "12345");
        click(register, R.id.get_verify_code_cdtv);
        assertEquals("请输入正确的手机号码", toast());
        // the register button is enabled only once every field is filled
        assertFalse(register.findViewById(R.id.register_tv).isEnabled());
        click(register, R.id.register_tv);
        assertEquals("请输入正确的手机号码", toast());
        type(register, R.id.phone_et, NEW_MOBILE);
        click(register, R.id.register_tv);
        assertEquals("请输入验证码", toast());
        type(register, R.id.verify_code_et, "000000");
        click(register, R.id.register_tv);
        assertEquals("请输入密码", toast());
        // "abc" fills the last field, which enables the button, but it is shorter than the
        // 6-character minimum the toast names.
        type(register, R.id.password_et, "abc");
        assertTrue(register.findViewById(R.id.register_tv).isEnabled());
        click(register, R.id.register_tv);
        assertEquals("密码为6-20位字母、数字、符号", toast());
        // After settling, neither a code request nor a register request may have left the app.
        settle();
        assertTrue(calls("user/account/sendVerifycode").isEmpty());
        assertTrue(calls("user/account/register").isEmpty());

        type(register, R.id.password_et, "abc123");
        click(register, R.id.register_tv);
        // 000000 is not an issued code (no code was requested), so the server refuses it and
        // creates no account.
        waitUntil(() -> "验证码错误".equals(toast()));
        assertEquals(null, server.user(NEW_MOBILE));
        assertFalse(UserInfo.getInstance().isLogin());
    }

    /** Password reset: code for the phone, new password twice, then only the new password signs in. */
    @Test
    public void resetPasswordThenSignInWithNewOne() {
        SignInActivity signIn = launch(SignInActivity.class, null);
        click(signIn, R.id.forget_password_tv);
        TerminalActivity forget = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(forget) instanceof ForgetPasswordFragment);
        type(forget, R.id.phone_et, MOBILE);
        click(forget, R.id.get_verify_code_cdtv);
        // The code for MOBILE appears on the server asynchronously; waiting keeps the typed value
        // from being null.
        waitUntil(() -> server.smsCode(MOBILE) != null);
        type(forget, R.id.verify_code_et, server.smsCode(MOBILE));
        click(forget, R.id.next_tv);
        TerminalActivity reset = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(reset) instanceof ResetPasswordFragment);

        type(reset, R.id.password_et, "newpass1");
        type(reset, R.id.password_again_et, "newpass2");
        click(reset, R.id.save_tv);
        // The mismatch is caught locally, before any request, and the reset screen stays open.
        assertEquals("两次输入的密码不一致", toast());
        type(reset, R.id.password_again_et, "newpass1");
        click(reset, R.id.save_tv);
        waitUntil(reset::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("newpass1", server.user(MOBILE).password);
        // The reset result closes the forget screen as well, leaving sign-in on top for the checks
        // below.
        returnResult(forget, reset);
        assertTrue(forget.isFinishing());

        // The old PASSWORD must now fail, and only newpass1 signs in.
        type(signIn, R.id.phone_et, MOBILE);
        type(signIn, R.id.password_et, PASSWORD);
        click(signIn, R.id.sign_in_tv);
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        type(signIn, R.id.password_et, "newpass1");
        click(signIn, R.id.sign_in_tv);
        waitUntil(signIn::isFinishing);
        assertTrue(UserInfo.getInstance().isLogin());
    }

    /** Mine → 设置 shows the manifest's version; log out asks, signs out and restarts the app. */
    @Test
    public void settingsLogOutClearsUserAndRestarts() {
        signIn();
        HomeActivity home = launch(HomeActivity.class, null);
        click(home, R.id.mine_iv);
        TerminalActivity mine = startNext(TerminalActivity.class);
        click(mine, R.id.setting_tv);
        TerminalActivity setup = startNext(TerminalActivity.class);
        assertTrue(fragmentOf(setup) instanceof SetupFragment);
        // Setup shows the version name with a leading v, here v1.0.0.
        assertEquals("v1.0.0", text(setup, R.id.version_tv));

        click(setup, R.id.login_out_tv);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals("是否退出登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog sends the log-out request, and the user is cleared only after it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !UserInfo.getInstance().isLogin());
        // The log-out request carries the signed-in id; afterwards getUserId falls back to 0.
        assertEquals("10001", calls("user/account/loginOut").get(0).params.get("user_id"));
        assertEquals(0L, UserInfo.getInstance().getUserId());
        // Log out closes setup and Home and starts FirstActivity again, which startNext then
        // expects.
        assertTrue(setup.isFinishing() && home.isFinishing());
        startNext(FirstActivity.class);
    }

    /**
     * Sets the text, then idles so that reactions to the change, such as the register button
     * enabling, are in place before the next step.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
        idle();
    }

    /** Hands the result the callee set back to the caller that started it for a result. */
    private void returnResult(Activity caller, Activity callee) {
        // Passes the callee's own start intent with its result code and result intent, so the
        // caller can match the result to the request it made.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        idle();
    }
}
