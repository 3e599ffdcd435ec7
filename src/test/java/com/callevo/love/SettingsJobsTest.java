/*
 * Robolectric tests for the settings hub and the screens it leads to, built on MineTestSupport
 * helpers such as mineTab, openFromMine, started, answerDialog, latestDialog and item. Each test
 * taps a row and then checks the started intent's class, action or data, the screen's text and
 * visibility, or the server state. Server state is arranged before launch, or read back
 * afterwards, through MineState, so a test sets up its data before it opens any screen.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.other.MyWebActivity;
import com.callevo.love.ui.activity.setup.AboutUsActivity;
import com.callevo.love.ui.activity.setup.AccountPrivacyActivity;
import com.callevo.love.ui.activity.setup.AuthorityActivity;
import com.callevo.love.ui.activity.setup.BlacklistActivity;
import com.callevo.love.ui.activity.setup.SetUpActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MineState;

/** The settings hub, about us, permission explanations, the black list, account settings. */
public class SettingsJobsTest extends MineTestSupport {

    /** The hub leads to account settings, permissions, black list and about us; logging out clears the user and the Mine tab offers to log in. */
    @Test
    public void settingsHubLeadsToItsScreensAndLogsOut() {
        // The Mine tab view is captured before settings opens, so the checks after logout look at
        // that same view, refreshed.
        MainActivity main = launchAs("13800000001");
        View mine = mineTab(main);
        tap(mine.findViewById(R.id.id_rl_my_set));
        SetUpActivity setUp = next(main);
        // Each row tap is checked against started(setUp) right after it, so every assertion
        // matches the screen that its own tap started.
        tap(setUp, R.id.id_rl_set_up_account);
        assertEquals(AccountPrivacyActivity.class.getName(), started(setUp).getComponent().getClassName());
        tap(setUp, R.id.id_rl_set_up_authority);
        assertEquals(AuthorityActivity.class.getName(), started(setUp).getComponent().getClassName());
        tap(setUp, R.id.id_rl_set_up_blacklist);
        assertEquals(BlacklistActivity.class.getName(), started(setUp).getComponent().getClassName());
        tap(setUp, R.id.id_rl_set_up_about_us);
        assertEquals(AboutUsActivity.class.getName(), started(setUp).getComponent().getClassName());

        tap(setUp, R.id.id_tv_set_up_logout);
        // Logout goes through a confirmation dialog. After it, the hub finishes, the access token
        // is empty, and the Mine tab shows the login prompt with an empty like count.
        answerDialog("退出登录");
        assertTrue(setUp.isFinishing());
        assertEquals("", JGApplication.getAccess_token());
        assertEquals("点击登录", ((TextView) mine.findViewById(R.id.id_tv_me_phone)).getText().toString());
        TextView login = mine.findViewById(R.id.id_tv_my_custom_set_loginout);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals("点击登录", login.getText().toString());
        assertEquals("", ((TextView) mine.findViewById(R.id.id_tv_like_number)).getText().toString());
    }

    /** Settings logged out: no logout button, and the black list asks to log in first. */
    @Test
    public void loggedOutSettingsHubAsksToLogInForTheBlackList() {
        // Launched with no user, so the hub hides logout and gates the black list.
        MainActivity main = launch();
        tap(mineTab(main).findViewById(R.id.id_rl_my_set));
        SetUpActivity setUp = next(main);
        assertEquals(View.GONE, setUp.findViewById(R.id.id_tv_set_up_logout).getVisibility());
        tap(setUp, R.id.id_rl_set_up_blacklist);
        // The gate is a dialog rather than a screen, and getNextStartedActivity being null
        // confirms that no black-list screen was queued.
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("请先登录/注册了再查看黑名单。"));
        assertEquals(null, shadowOf(setUp).getNextStartedActivity());
    }

    /** About us loads its page from the server and hands tel: links to the dialer. */
    @Test
    public void aboutUsLoadsItsPageAndDialsPhoneLinks() {
        SetUpActivity setUp = openFromMine("13800000001", R.id.id_rl_my_set);
        tap(setUp, R.id.id_rl_set_up_about_us);
        AboutUsActivity about = next(setUp);
        assertTrue(shows(about, "关于我们"));
        WebView web = view(about, R.id.webview);
        // The about page is loaded from the server's base URL.
        assertEquals(server.apiBase() + "//aboutUs.html", shadowOf(web).getLastLoadedUrl());
        // Returning true means the WebView client handles the tel: link itself instead of letting
        // the WebView load it, and it starts the dial intent checked next.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000"));
        Intent dial = started(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** Each permission row tells granted or not, opens the app's settings page; the privacy link opens its page. */
    @Test
    public void permissionPageShowsGrantsAndOpensAppSettings() {
        // Android 13 and later grant pictures as READ_MEDIA_IMAGES.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Only the pictures permission is granted, so storage reads as on while camera and
        // location offer to go to settings.
        SetUpActivity setUp = openFromMine("13800000001", R.id.id_rl_my_set);
        tap(setUp, R.id.id_rl_set_up_authority);
        AuthorityActivity authority = next(setUp);
        assertEquals("已开启", ((TextView) view(authority, R.id.id_tv_storage_authority_management)).getText().toString());
        assertEquals("去设置", ((TextView) view(authority, R.id.id_tv_camera_authority_management)).getText().toString());
        assertEquals("去设置", ((TextView) view(authority, R.id.id_tv_position_authority_management)).getText().toString());
        // A row that is not granted opens the system's details page for this package,
        // com.callevo.love.
        tap(authority, R.id.id_tv_camera_authority_management);
        Intent settings = started(authority);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.callevo.love", settings.getDataString());
        // The privacy link passes its page to MyWebActivity in the "url" extra instead of loading
        // it in place.
        tap(authority, R.id.id_tv_login_privacy_clause);
        Intent page = started(authority);
        assertEquals(MyWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.apiBase() + "//privacyPolicy.html", page.getStringExtra("url"));
    }

    /** A blocked user is listed; unblocking confirms, reaches the server and closes the list. */
    @Test
    public void blackListUnblocksAUser() {
        // Arranged before launch: user 10001 has blocked 10002, so the list has one row to remove.
        MineState.block("10001", "10002");
        SetUpActivity setUp = openFromMine("13800000001", R.id.id_rl_my_set);
        tap(setUp, R.id.id_rl_set_up_blacklist);
        BlacklistActivity blacklist = next(setUp);
        waitForText(blacklist, "李娜");
        RecyclerView list = view(blacklist, R.id.id_recycler_view);
        // The first row's delete control raises a confirmation dialog before anything is sent.
        tap(item(list, 0).findViewById(R.id.tvDelete));
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("是否取消拉黑！"));
        answerDialog("取消拉黑");
        // The list closes only after the server answers, so the test waits for finishing before it
        // checks the toast and the server's list.
        waitUntil("unblocked", blacklist::isFinishing);
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(MineState.blacklist("10001").isEmpty());
    }

    /** The black list with nobody blocked: the empty notice instead of the list. */
    @Test
    public void emptyBlackListShowsItsNotice() {
        // Nothing is blocked here, so the server returns an empty black list.
        SetUpActivity setUp = openFromMine("13800000001", R.id.id_rl_my_set);
        tap(setUp, R.id.id_rl_set_up_blacklist);
        BlacklistActivity blacklist = next(setUp);
        waitUntil("the empty notice", () -> blacklist.findViewById(R.id.id_ll_no_message).getVisibility() == View.VISIBLE);
        // isShown is false when the list or any of its ancestors is hidden, so the list must not
        // be visible at all.
        assertFalse(blacklist.findViewById(R.id.id_recycler_view).isShown());
    }
}
