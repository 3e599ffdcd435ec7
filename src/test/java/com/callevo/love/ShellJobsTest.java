/*
 * Tests for MainActivity's shell: bottom tabs swapping the fragment in mFrameLayout, login gates
 * on the chat tabs, and start-up dialogs driven by server state (version, trial, coupons, unviewed
 * orders). They also cover the real-name banner and the own-profile refresh after login. Server
 * state is arranged or read outside the UI with serverLogin and serverPost, borrowed with other
 * helpers from AccountJobsTest. tab reads whichever fragment the container holds. PayTask.paid is
 * a static flag, reset after each test.
 */
package com.callevo.love;

import static com.callevo.love.AccountJobsTest.clickText;
import static com.callevo.love.AccountJobsTest.dialogWith;
import static com.callevo.love.AccountJobsTest.serverLogin;
import static com.callevo.love.AccountJobsTest.serverPost;
import static com.callevo.love.AccountJobsTest.settle;
import static com.callevo.love.AccountJobsTest.tap;
import static com.callevo.love.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.mine.CouponsListActivity;
import com.callevo.love.ui.activity.mine.MemberOrderListActivity;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.fragment.mine.ChatFragment;
import com.callevo.love.ui.fragment.mine.DynamicFragment;
import com.callevo.love.ui.fragment.mine.GroupFragment;
import com.callevo.love.ui.fragment.mine.HomePageFragment;
import com.callevo.love.ui.fragment.mine.MineFragment;
import com.radish.framelibrary.utils.SPUtils;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** MainActivity's tabs, unread dot, update check, notices and pop-ups, real-name banner, own profile. */
public class ShellJobsTest extends AppTestSupport {

    /**
     * Resetting after every test keeps a paid flag from leaking into later tests, even when a test
     * fails before its own reset.
     */
    @After
    public void unpaid() {
        PayTask.paid = false;
    }

    // ------------------------------------------------------------------ tabs and unread dot

    @Test
    public void tabsSwitchAndAMessageOnAnotherTabShowsTheUnreadDot() {
        MainActivity main = launchAs("13800000006");
        tap(view(main, R.id.id_ll_chat_group));
        assertTrue(tab(main) instanceof GroupFragment);
        tap(view(main, R.id.id_ll_dynamic));
        assertTrue(tab(main) instanceof DynamicFragment);
        tap(view(main, R.id.id_ll_mine));
        assertTrue(tab(main) instanceof MineFragment);

        // The message is addressed to 10006, so the IM login must be in place before it is
        // delivered.
        waitUntil("IM login", () -> "10006".equals(V2TIMManager.getInstance().getLoginUser()));
        V2TIMManager.getInstance().deliverC2CTextMessage("10002", "10006", "你好");
        View dot = view(main, R.id.mMsgUnread);
        // The message arrives while the Mine tab is open, so the dot must appear; opening the chat
        // tab then hides it.
        waitUntil("the unread dot", () -> dot.getVisibility() == View.VISIBLE);
        tap(view(main, R.id.id_ll_chat));
        assertTrue(tab(main) instanceof ChatFragment);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void groupAndChatTabsAskALoggedOutUserToLogIn() {
        // Logged out, the chat and group tabs answer with the login prompt, while the dynamic tab
        // opens freely.
        MainActivity main = launch();
        tap(view(main, R.id.id_ll_chat));
        Dialog prompt = dialogWith("请先登录/注册了再查看信息。");
        // The first prompt is dismissed so the second tap has to raise a new dialog instance,
        // which the identity check below requires.
        prompt.dismiss();
        tap(view(main, R.id.id_ll_chat_group));
        assertTrue(dialogWith("请先登录/注册了再查看信息。") != prompt);
        // Neither gated tap switched the tab, so the home fragment is still in the container.
        assertTrue(tab(main) instanceof HomePageFragment);
        tap(view(main, R.id.id_ll_dynamic));
        assertTrue(tab(main) instanceof DynamicFragment);
    }

    // ------------------------------------------------------------------ update check

    @Test
    public void aNewerVersionOnTheServerIsOffered() {
        // Published before launch, so the start-up check sees version 1.1.0 with its notes.
        StubServer.publishVersion(2, "1.1.0", "修复了一些问题", false);
        launch();
        Dialog update = dialogWith("发现新版本 1.1.0");
        assertTrue(AppTestSupport.texts(update.getWindow().getDecorView()).contains("修复了一些问题"));
        // The later button only closes the dialog.
        clickText(update, "以后再说");
        assertFalse(update.isShowing());
    }

    // ------------------------------------------------------------------ trial notice

    @Test
    public void trialMemberIsToldOnceHowManyDaysItLasts() {
        // This user has a trial membership; confirming it stores isTrialMember in shared
        // preferences.
        MainActivity main = launchAs("13800000003");
        tap(dialogWith("您已获得试用会员，有效期7天").findViewById(R.id.id_tv_dialog_sure));
        assertEquals(true, SPUtils.get(main, "isTrialMember", false));

        MainActivity again = launch();
        settle();
        // Shown dialogs stay listed after they close, so only a dialog that is showing and
        // mentions the trial would fail the check on a second launch.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && texts(d.getWindow().getDecorView()).contains("试用会员"));
        }
        assertTrue(again.findViewById(R.id.mFrameLayout).isShown());
    }

    // ------------------------------------------------------------------ received coupons

    @Test
    public void receivedCouponsPopUpLeadsToTheCouponList() {
        // This user has received coupons; after the pop-up leads to the list, the server reports
        // no unviewed coupons for use status 1.
        MainActivity main = launchAs("13800000001");
        Dialog coupons = dialogWith("领取优惠券");
        assertTrue(texts(coupons.getWindow().getDecorView()).stream().anyMatch(t -> t.contains("元优惠券")));
        tap(coupons.findViewById(R.id.id_tv_dialog_sure));
        assertTrue(next(main) instanceof CouponsListActivity);
        String unseen = serverPost("/mine/getCouponNotViewedList", JGApplication.getAccess_token(), "useStatus", "1");
        assertEquals(0, JSON.parseObject(unseen).getJSONObject("data").getIntValue("totalElements"));
    }

    // ------------------------------------------------------------------ unviewed order

    @Test
    public void aPaidOrderNotYetSeenPopsUpAndLeadsToTheOrders() {
        // A paid order is arranged outside the UI: log in, apply for member plan 201 to get an
        // order number, then prepay it to get the order info.
        String token = JSON.parseObject(serverLogin("13800000005", "123456")).getString("access_token");
        String orderNo = JSON.parseObject(serverPost("/member/applyMemberFuse", token, "customizeMemberFuseId", "201")).getString("data");
        String orderInfo = JSON.parseObject(serverPost("/pay/zfb/prepay", token, "orderNo", orderNo)).getString("data");
        // With PayTask.paid set, payV2 reports resultStatus 9000; the flag is cleared straight
        // away so the app's own launch is not affected.
        PayTask.paid = true;
        assertEquals("9000", new PayTask(null).payV2(orderInfo, true).get("resultStatus"));
        PayTask.paid = false;

        MainActivity main = launchAs("13800000005");
        Dialog order = dialogWith("您有新的订单，请查看");
        tap(order.findViewById(R.id.id_tv_dialog_sure));
        assertTrue(next(main) instanceof MemberOrderListActivity);
        // Settling lets the order list's requests finish before the server is asked whether the
        // order is still unviewed.
        settle();
        String unseen = serverPost("/mine/getIsOrderNotViewed", JGApplication.getAccess_token());
        assertFalse(JSON.parseObject(unseen).getBooleanValue("data"));
    }

    // ------------------------------------------------------------------ real-name banner

    @Test
    public void realNameBannerLeadsToCertificationOrCloses() {
        // This user is not verified, so the banner appears. Closing it first leads to
        // certification; the second time, the close answer hides the banner.
        MainActivity main = launchAs("13800000001");
        View banner = view(main, R.id.id_rl_name_authentication);
        waitUntil("the real-name banner", () -> banner.getVisibility() == View.VISIBLE);
        tap(view(main, R.id.id_iv_close_authentication));
        clickText(dialogWith("您还未完成实名认证？"), "去认证");
        assertTrue(next(main) instanceof PersonalCertificationActivity);

        tap(view(main, R.id.id_iv_close_authentication));
        clickText(dialogWith("您还未完成实名认证？"), "关闭");
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void aVerifiedUserSeesNoRealNameBanner() {
        // A verified user: after settling, the banner stays gone.
        MainActivity main = launchAs("13800000002");
        settle();
        assertEquals(View.GONE, view(main, R.id.id_rl_name_authentication).getVisibility());
    }

    // ------------------------------------------------------------------ own profile after login

    @Test
    public void loggingInThroughATabGateRefreshesTheOwnProfile() {
        // The static profile is cleared, so the wait below can only succeed once this login sets
        // it again.
        MainActivity.setUserTypeBean(null);
        MainActivity main = launch();
        tap(view(main, R.id.id_ll_chat_group));
        // The prompt's confirm button opens the login screen, where the form is filled and
        // submitted.
        tap(dialogWith("请先登录/注册了再查看信息。").findViewById(R.id.id_tv_dialog_sure));
        LoginActivity login = next(main);
        type(login, R.id.id_et_login_phone, "13800000001");
        type(login, R.id.id_et_login_psw, "123456");
        tap(view(login, R.id.id_btn_login));

        waitUntil("the own profile", () -> MainActivity.getUserTypeBean() != null);
        assertEquals("10001", MainActivity.getUserTypeBean().getData().getUserId());
        View banner = view(main, R.id.id_rl_name_authentication);
        // After login the shell refreshes: profile 10001 is set, the banner appears, and the group
        // tab is no longer gated.
        waitUntil("the real-name banner", () -> banner.getVisibility() == View.VISIBLE);
        tap(view(main, R.id.id_ll_chat_group));
        assertTrue(tab(main) instanceof GroupFragment);
    }

    /**
     * Returns the fragment currently held by the tab container, or null when it is empty.
     */
    private static Fragment tab(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
    }
}
