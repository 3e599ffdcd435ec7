/*
 * Drives the app's real activities under Robolectric against a stub server on local port 18080,
 * covering account flows from first start to cancelling an account. Each test opens screens
 * through AppTestSupport helpers, taps views or sets text, waits for a toast, dialog or text, then
 * checks the static token, stored preferences or the server's own answer. Seeded numbers give
 * matching user ids, e.g. 13800000002 is 10002. 13800000005 and 13800000007 are changed on the
 * server and used by no other test. The helpers at the end find dialogs and buttons by text, solve
 * the slide captcha and post forms straight to the server.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.other.ActiveAdActivity;
import com.callevo.love.ui.activity.other.WelcomeActivity;
import com.callevo.love.ui.activity.setup.AccountPrivacyActivity;
import com.callevo.love.ui.activity.setup.CancellationActivity;
import com.callevo.love.ui.activity.setup.ChangePaswordActivity;
import com.callevo.love.ui.activity.setup.SetUpActivity;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.activity.user.RegisterActivity;
import com.callevo.love.utlis.SharedPreferencesHelper;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.view.SwipeCaptchaView;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.StubServer;

/** Start, consent, startup ad, auto-login, log in, register, forced and own log-out, password and account. */
public class AccountJobsTest extends AppTestSupport {

    // ------------------------------------------------------------------ start

    @Test
    public void launcherOpensHomeTabWithTheServersUsers() {
        // The main screen needs a loaded config, the registration flag and the WeChat API in
        // place, and its home list must show a user from the stub server.
        MainActivity main = launch();
        assertNotNull(MainActivity.getConfigSystem());
        assertTrue(SharedPreferencesHelper.getRegistrationID());
        assertNotNull(JGApplication.WX_API);
        waitForText(main, "李娜");
    }

    @Test
    public void decliningTheConsentTwiceClosesTheApp() {
        // No consent has been given in this test, so the agreement dialog shows.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog consent = dialogWith("用户服务协议");
        consent.findViewById(R.id.btn_neg).performClick();
        // Declining once shows a second, different dialog instead of closing.
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != consent && again.isShowing());
        again.findViewById(R.id.btn_neg).performClick();
        // The second decline finishes the launcher without starting any screen and leaves the
        // registration flag unset.
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(SharedPreferencesHelper.getRegistrationID());
    }

    /** Consent given once is not asked again, a tap on the background doesn't start the app twice, and the app starts even when the config can't be loaded. */
    @Test
    public void consentIsAskedOnceAndAFailedConfigLoadStillStarts() {
        // This first launch goes through consent, so the fresh launcher below must move on without
        // showing the dialog.
        launch();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("the next screen", () -> shadowOf(welcome).getNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The next screen is already started; a tap on the background must not queue another one.
        tap(view(welcome, R.id.id_welcome_bg));
        settle();
        assertNull("a tap on the background starts the app once more", shadowOf(welcome).getNextStartedActivity());

        // With the server stopped the config request fails, yet the main screen still comes up
        // with its content frame shown.
        server.stop();
        try {
            MainActivity main = launch();
            assertNull(MainActivity.getConfigSystem());
            assertTrue(main.findViewById(R.id.mFrameLayout).isShown());
        } finally {
            // Restarted on the same port in finally, so later tests have a server even when an
            // assertion above fails.
            server = StubServer.start(18080);
        }
    }

    // ------------------------------------------------------------------ startup ad

    @Test
    public void closedStartupAdStaysAwayForTheBlockDays() {
        // With this flag false, the launcher goes to the startup ad first.
        SharedPreferencesHelper.saveBannerView("ActivePosition", false);
        Activity ad = start();
        assertTrue(ad instanceof ActiveAdActivity);
        // Skipping closes the ad, and the next start goes straight to the main screen.
        tap(view(ad, R.id.id_tv_active_ad_skip));
        assertTrue(next(ad) instanceof MainActivity);

        assertTrue(start() instanceof MainActivity);

        // Moving the saved close time back four days, 345600000 ms, brings the ad back, so the
        // block lasts less than four days.
        long fourDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(4);
        SharedPreferencesHelper.saveBannerViewTime("ActiveTime", fourDaysAgo);
        assertTrue(start() instanceof ActiveAdActivity);
    }

    // ------------------------------------------------------------------ auto-login

    @Test
    public void storedPhoneAndPasswordLogInAtStart() {
        // The auto-login at start stores the account's user id, 10002 for 13800000002.
        MainActivity main = launchAs("13800000002");
        assertEquals("10002", SPUtils.get(main, "userId", ""));
        tap(view(main, R.id.id_ll_mine));
        waitForText(main, "李娜");
    }

    @Test
    public void aStoredPasswordTheServerRefusesStartsLoggedOut() {
        Context context = RuntimeEnvironment.getApplication();
        // A stored number paired with a password the server rejects.
        SPUtils.put(context, "username", "13800000001");
        SPUtils.put(context, "password", "wrong1");
        MainActivity main = launch();
        // The failed auto-login leaves no token and clears the stored number, so the Mine tab
        // offers to log in.
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("", SPUtils.get(context, "username", ""));
        tap(view(main, R.id.id_ll_mine));
        waitForText(main, "点击登录");
    }

    // ------------------------------------------------------------------ log in

    @Test
    public void logInFromTheMineTab() {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        type(login, R.id.id_et_login_phone, "13800000002");
        type(login, R.id.id_et_login_psw, "123456");
        tap(view(login, R.id.id_btn_login));
        waitUntil("the login screen closes (toast " + ShadowToast.getTextOfLatestToast() + ")", login::isFinishing);
        waitForText(main, "李娜");
        // A manual login stores the number in preferences and hides the log-out entry.
        assertEquals("13800000002", SPUtils.get(main, "username", ""));
        assertEquals(View.GONE, view(main, R.id.id_tv_my_custom_set_loginout).getVisibility());
    }

    @Test
    public void logInChecksTheFormAndShowsTheServersRefusal() {
        LoginActivity login = openLogin(launch());
        // An empty form is refused locally with a toast, before any request.
        tap(view(login, R.id.id_btn_login));
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        type(login, R.id.id_et_login_phone, "13800000002");
        type(login, R.id.id_et_login_psw, "654321");
        tap(view(login, R.id.id_btn_login));
        // A wrong password is refused by the server, and the screen stays open.
        waitForToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        // The password field keeps its earlier text; an unregistered number leads to the register
        // screen with the number filled in.
        type(login, R.id.id_et_login_phone, "13900000001");
        tap(view(login, R.id.id_btn_login));
        waitForToast("用户不存在，请先注册");
        RegisterActivity register = next(login);
        assertEquals("13900000001", ((TextView) view(register, R.id.id_et_phone)).getText().toString());
    }

    // ------------------------------------------------------------------ register

    @Test
    public void registerWithAnSmsCodeThenLogIn() {
        MainActivity main = launch();
        LoginActivity login = openLogin(main);
        type(login, R.id.id_et_login_phone, "13900000002");
        tap(view(login, R.id.id_tv_register));
        // The register screen is opened for a result, so it is built from the same intent, and its
        // result is handed back to the login screen later.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, started.intent).setup().get();

        tap(view(register, R.id.id_tv_send_code));
        // Sending a code first shows the slide captcha; the stub server records the SMS code it
        // sends.
        solveCaptcha(true);
        waitUntil("the SMS", () -> StubServer.lastSmsCode("13900000002") != null);
        TextView sendCode = view(register, R.id.id_tv_send_code);
        // While the countdown runs, the button shows the seconds left and can't be tapped;
        // advancing the main looper 61 s lets it finish.
        assertTrue(sendCode.getText().toString().endsWith("秒后可重发"));
        assertFalse(sendCode.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", sendCode.getText().toString());

        type(register, R.id.id_et_register_code, StubServer.lastSmsCode("13900000002"));
        type(register, R.id.id_et_register_psw, "abc12345");
        ((CheckBox) view(register, R.id.id_cb_permission_setting)).setChecked(true);
        tap(view(register, R.id.id_btn_register_commit));
        waitUntil("registered", register::isFinishing);
        assertEquals(666, shadowOf(register).getResultCode());

        // Passing the 666 result back makes the login screen log in with the new account.
        shadowOf(login).receiveResult(started.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        waitUntil("logged in as the new account", () -> !"".equals(SPUtils.get(main, "userId", "")));
        assertEquals("13900000002", SPUtils.get(main, "username", ""));
        // The server itself accepts the new password.
        assertTrue(serverLogin("13900000002", "abc12345").contains("access_token"));
    }

    @Test
    public void registerChecksCaptchaAgreementPasswordAndPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        tap(view(register, R.id.id_tv_send_code));
        assertEquals("手机号不能为空!", ShadowToast.getTextOfLatestToast());

        type(register, R.id.id_et_phone, "13800000001");
        tap(view(register, R.id.id_tv_send_code));
        // A wrong slide is refused locally; the right one reaches the server, which refuses a
        // registered number and sends no SMS.
        solveCaptcha(false);
        assertEquals("你有80%的可能是机器人,请重新验证!", ShadowToast.getTextOfLatestToast());
        solveCaptcha(true);
        waitForToast("该手机号已注册，请直接登录");
        assertNull(StubServer.lastSmsCode("13800000001"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        // The agreement is checked before the password length, and the length before whether a
        // code was sent; a typed code doesn't help when none was requested for this number.
        type(register, R.id.id_et_register_psw, "12345");
        type(register, R.id.id_et_register_code, "123456");
        tap(view(register, R.id.id_btn_register_commit));
        assertEquals("请您阅读并同意《权限说明》、《用户服务协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) view(register, R.id.id_cb_permission_setting)).setChecked(true);
        tap(view(register, R.id.id_btn_register_commit));
        assertEquals("密码长度过短!", ShadowToast.getTextOfLatestToast());
        type(register, R.id.id_et_register_psw, "123456");
        tap(view(register, R.id.id_btn_register_commit));
        assertEquals("请获得验证码!", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ forced log-out

    @Test
    public void kickedOfflineLogsOutToTheLoginScreen() {
        MainActivity main = launchAs("13800000004");
        // Waits until the IM SDK reports this account's user id, so the logout has a session to
        // end.
        waitUntil("IM login", () -> "10004".equals(V2TIMManager.getInstance().getLoginUser()));
        // notifyKickedOffline raises the event the app listens for.
        V2TIMManager.getInstance().notifyKickedOffline();
        // The app opens the login screen and clears the token and the cached user type.
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals("", JGApplication.getAccess_token());
        assertNull(MainActivity.getUserTypeBean());
        waitForToast("您的账号已在其他设备登录");
    }

    @Test
    public void anExpiredUserSigLogsOutToo() {
        MainActivity main = launchAs("13800000006");
        waitUntil("IM login", () -> "10006".equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager.getInstance().notifyUserSigExpired();
        assertTrue(next(main) instanceof LoginActivity);
        assertEquals("", JGApplication.getAccess_token());
        // An expired signature also clears the stored password, so auto-login can't reuse it.
        assertEquals("", SPUtils.get(main, "password", ""));
        waitForToast("登录已过期，请重新登录");
    }

    // ------------------------------------------------------------------ log out

    @Test
    public void logOutFromTheSettings() {
        MainActivity main = launchAs("13800000001");
        SetUpActivity setUp = openSettings(main);
        tap(view(setUp, R.id.id_tv_set_up_logout));
        // Logging out needs the confirmation dialog; it finishes settings, clears the token and
        // logs out of IM.
        clickText(dialogWith("确定退出登录吗？"), "退出登录");
        assertTrue(setUp.isFinishing());
        assertEquals("", JGApplication.getAccess_token());
        assertNull(V2TIMManager.getInstance().getLoginUser());
        waitForText(main, "点击登录");
    }

    // ------------------------------------------------------------------ password and account

    @Test
    public void changeThePasswordFromAccountSettings() {
        MainActivity main = launchAs("13800000005");
        SetUpActivity setUp = openSettings(main);
        tap(view(setUp, R.id.id_rl_set_up_account));
        AccountPrivacyActivity account = next(setUp);
        tap(view(account, R.id.fragment_my_change_psw_rl));
        ChangePaswordActivity change = next(account);
        type(change, R.id.id_et_old_psw, "123456");
        type(change, R.id.id_et_new_psw, "654321");
        type(change, R.id.id_et_confirm_psw, "654321");
        tap(view(change, R.id.id_btn_change_psw));
        waitUntil("changed", change::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored for auto-login and is accepted by the server.
        assertEquals("654321", SPUtils.get(main, "password", ""));
        assertTrue(serverLogin("13800000005", "654321").contains("access_token"));
    }

    @Test
    public void changePasswordChecksTheLoginTheFormAndTheOldPassword() {
        AccountPrivacyActivity account = Robolectric.buildActivity(AccountPrivacyActivity.class).setup().get();
        tap(view(account, R.id.fragment_my_change_psw_rl));
        // Logged out, the change-password entry shows a dialog asking to log in and starts no
        // screen.
        assertNotNull(dialogWith("请先登录/注册了再修改密码。"));
        assertNull(shadowOf(account).getNextStartedActivity());

        ChangePaswordActivity change = Robolectric.buildActivity(ChangePaswordActivity.class).setup().get();
        type(change, R.id.id_et_old_psw, "111111");
        type(change, R.id.id_et_new_psw, "654321");
        type(change, R.id.id_et_confirm_psw, "654322");
        tap(view(change, R.id.id_btn_change_psw));
        // Mismatched new passwords are refused before any request is sent.
        assertEquals("两次输入的新密码不一致!", ShadowToast.getTextOfLatestToast());

        // Logging in now gives the still-open change screen a token, so the corrected form reaches
        // the server, which refuses the old password 111111.
        launchAs("13800000003");
        type(change, R.id.id_et_confirm_psw, "654321");
        tap(view(change, R.id.id_btn_change_psw));
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    @Test
    public void cancelTheAccountFromAccountSettings() {
        MainActivity main = launchAs("13800000007");
        SetUpActivity setUp = openSettings(main);
        tap(view(setUp, R.id.id_rl_set_up_account));
        AccountPrivacyActivity account = next(setUp);
        tap(view(account, R.id.fragment_cancellation_terms_rl));
        CancellationActivity cancel = next(account);
        tap(view(cancel, R.id.id_btn_cancellation_commit));
        // Submitting without the agreement box ticked is refused locally.
        assertEquals("请先阅读并同意注销须知", ShadowToast.getTextOfLatestToast());

        ((CheckBox) view(cancel, R.id.id_cb_cancellation_agree)).setChecked(true);
        tap(view(cancel, R.id.id_btn_cancellation_commit));
        clickText(dialogWith("确定注销吗？"), "确定注销");
        waitUntil("cancelled", cancel::isFinishing);
        assertEquals("账号已注销", ShadowToast.getTextOfLatestToast());
        assertEquals("", JGApplication.getAccess_token());
        waitForText(main, "点击登录");
        // The server no longer knows the number.
        assertTrue(serverLogin("13800000007", "123456").contains("用户不存在"));
    }

    // ------------------------------------------------------------------ helpers

    /** Starts the launcher again and returns the screen it leads to (consent already given). */
    private Activity start() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        waitUntil("consent dialog or next screen", () -> (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing())
                || shadowOf(welcome).peekNextStartedActivity() != null);
        Dialog consent = ShadowDialog.getLatestDialog();
        // Only a showing consent dialog is confirmed; when consent was given earlier there is
        // none.
        if (consent != null && consent.isShowing()) consent.findViewById(R.id.btn_pos).performClick();
        return next(welcome);
    }

    static LoginActivity openLogin(MainActivity main) {
        tap(view(main, R.id.id_ll_mine));
        tap(view(main, R.id.id_tv_my_custom_set_loginout));
        return next(main);
    }

    static SetUpActivity openSettings(MainActivity main) {
        tap(view(main, R.id.id_ll_mine));
        tap(view(main, R.id.id_rl_my_set));
        return next(main);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    /** The showing dialog whose texts contain the given one. */
    static Dialog dialogWith(String text) {
        // A one-element array, because the lambda can only write through an effectively final
        // variable.
        Dialog[] found = new Dialog[1];
        waitUntil("a dialog with \"" + text + "\"", () -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                // Matches on containment, so part of a longer text finds the dialog; the first
                // showing match wins.
                if (d.isShowing() && texts(d.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void clickText(Dialog dialog, String text) {
        // Unlike dialogWith, the button text must match exactly.
        View button = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, button);
        tap(button);
    }

    private static View find(View view, String text) {
        // Searches depth first in child order and returns the first exact match, or null when
        // there is none.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View hit = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    static void waitForToast(String text) {
        try {
            waitUntil("toast \"" + text + "\"", () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // Rethrown with the latest toast added, so a wrong message shows in the failure.
            throw new AssertionError(e.getMessage() + "; the last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Slides the captcha piece to its hole, or far from it, and lets go. */
    private static void solveCaptcha(boolean right) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        SwipeCaptchaView captcha = dialog.findViewById(R.id.swipeCaptchaView);
        SeekBar bar = dialog.findViewById(R.id.dragBar);
        // Runs 200 ms of pending main-thread work before the hole position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        int hole;
        try {
            // captchaX is private in the captcha view, so it is read by reflection; if that field
            // is renamed, this fails with an AssertionError.
            Field x = SwipeCaptchaView.class.getDeclaredField("captchaX");
            x.setAccessible(true);
            hole = x.getInt(captcha);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        // The start and stop tracking calls around setProgress act as a drag and release, so the
        // listener checks the position; 0 serves as the miss.
        listener.onStartTrackingTouch(bar);
        bar.setProgress(right ? hole : 0);
        listener.onStopTrackingTouch(bar);
        // Runs the work the release queued on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server answers a password login (loopback). */
    static String serverLogin(String phone, String password) {
        // An empty token sends no Authorization header.
        return serverPost("/oauth/token", "", "grant_type", "pwd_type", "username", phone, "password", password);
    }

    /** What the server answers a form post (loopback), with the given token when not empty. */
    static String serverPost(String path, String token, String... params) {
        FormBody.Builder form = new FormBody.Builder();
        // params are name, value pairs; an odd count throws at the last name.
        for (int i = 0; i < params.length; i += 2) form.add(params[i], params[i + 1]);
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:18080/datingnetworkapi" + path).post(form.build());
        // Uses the same header form as the app: the bearer prefix joined to the token with no
        // space.
        if (!token.isEmpty()) request.header("Authorization", "bearer" + token);
        try {
            // A synchronous call on a separate client, so only the server's answer is seen; a
            // network failure fails the test.
            return new OkHttpClient().newCall(request.build()).execute().body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
