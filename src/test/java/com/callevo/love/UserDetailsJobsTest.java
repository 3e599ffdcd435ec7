/*
 * Tests for a user's details page and the actions on it. Each test opens a named user from the
 * home list as a given phone's user, then checks the screens started, toasts, gate dialogs, or
 * server state read back with serverGet. Users differ by membership and rose balance, so the same
 * action passes or hits its gate depending on who is logged in. openFrom, chooseInBottomList,
 * waitForDialog and serverGet are static so other tests can reuse them; list counting and row
 * lookup come from HomeJobsTest.
 */
package com.callevo.love;

import static com.callevo.love.HomeJobsTest.count;
import static com.callevo.love.HomeJobsTest.homePage;
import static com.callevo.love.HomeJobsTest.row;
import static com.callevo.love.HomeJobsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.ui.activity.chat.MyFriendProfileActivity;
import com.callevo.love.ui.activity.dynamic.UserDynamicActivity;
import com.callevo.love.ui.activity.homepage.AlbumActivity;
import com.callevo.love.ui.activity.homepage.BasicInformationActivity;
import com.callevo.love.ui.activity.homepage.MateSelectionActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.homepage.RecommendedReportActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.activity.mine.MineRoseActivity;
import com.callevo.love.ui.fragment.home.TopRecommendationFragment;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A user's details page and the actions on it, each with the server's gate for a new, unpaid user. */
public class UserDetailsJobsTest extends AppTestSupport {

    @Test
    public void detailsShowAlbumInformationMateSelectionDynamicsAndGifts() {
        // The page must show the dynamics count, the marriage line and three album photos; the
        // gift list gets its adapter later, hence the wait.
        RecommendedDetailsActivity details = openDetails("13800000001", "李娜");
        assertTrue(shows(details, "Ta的动态(1)"));
        assertTrue(shows(details, "婚姻状况:未婚，不接受离异"));
        assertEquals(3, count(details.findViewById(R.id.id_recycler_view_album)));
        waitUntil("the gift list", () -> ((RecyclerView) details.findViewById(R.id.id_recycler_view_gift)).getAdapter() != null);

        // Each more-link is tapped on the details page, which stays open, so every next(details)
        // returns the screen started by the tap just before it.
        tap(details.findViewById(R.id.id_ll_album));
        AlbumActivity album = next(details);
        waitUntil("three photos", () -> count(album.findViewById(R.id.recyclerView)) == 3);
        tap(details.findViewById(R.id.id_ll_basic_message_more));
        BasicInformationActivity basic = next(details);
        assertEquals("1995-08-20", ((TextView) basic.findViewById(R.id.id_tv_birthday)).getText().toString());
        tap(details.findViewById(R.id.id_ll_matchmaking_requirements_more));
        MateSelectionActivity mate = next(details);
        assertEquals("28-35", ((TextView) mate.findViewById(R.id.id_tv_other_age)).getText().toString());
        tap(details.findViewById(R.id.id_ll_dynamic_number_more));
        UserDynamicActivity dynamics = next(details);
        waitForText(dynamics, "李娜的动态");
    }

    @Test
    public void likeThenUnlikeIsKeptByTheServer() {
        RecommendedDetailsActivity details = openDetails("13800000001", "李娜");
        // Like toggles: the first tap likes and the second unlikes, and each state is read back
        // from the server for user 10002.
        tap(details.findViewById(R.id.id_rl_recommended_collect));
        waitUntil("liked", () -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(serverGet("/user/getUserInfoDetails", "accessedUserId", "10002").getJSONObject("data").getBooleanValue("clickLike"));
        tap(details.findViewById(R.id.id_rl_recommended_collect));
        waitUntil("unliked", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!serverGet("/user/getUserInfoDetails", "accessedUserId", "10002").getJSONObject("data").getBooleanValue("clickLike"));
    }

    @Test
    public void likesBeyondTheDailyFreeOnesAskANonMemberToBuyMembership() {
        RecommendedDetailsActivity details = openDetails("13800000001", "李娜");
        // Ten taps, with a settle after each so every request completes; the eleventh must bring
        // up the gate that offers membership.
        for (int i = 0; i < 10; i++) {
            tap(details.findViewById(R.id.id_rl_recommended_collect));
            settle();
        }
        tap(details.findViewById(R.id.id_rl_recommended_collect));
        Dialog gate = waitForDialog("今日免费喜欢次数已用完，开通会员即可无限喜欢");
        HomeJobsTest.clickText(gate.getWindow().getDecorView(), "在线购买");
        assertTrue(next(details) instanceof OpenMemberActivity);
    }

    @Test
    public void blockingClosesTheDetailsAndDropsTheUserFromHome() {
        MainActivity main = launchAs("13800000001");
        // Opened from a kept MainActivity so that its home list can be checked after blocking.
        RecommendedDetailsActivity details = openFrom(main, "李娜");
        tap(details.findViewById(R.id.id_iv_details_more));
        // The more menu is a bottom list dialog, and the item is chosen by its text.
        chooseInBottomList("拉黑");
        waitUntil("details closed", details::isFinishing);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        // The server's black list now starts with 10002, and the home list is down to two rows.
        assertEquals("10002", serverGet("/user/getBlacklist").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("bePulledBlackUserId"));
        RecyclerView list = homePage(main, TopRecommendationFragment.class).getView().findViewById(R.id.id_recycler_view_recommend);
        assertEquals(2, count(list));
    }

    @Test
    public void reportingAUserSendsTheComplaint() {
        RecommendedDetailsActivity details = openDetails("13800000001", "李娜");
        tap(details.findViewById(R.id.id_iv_details_more));
        chooseInBottomList("举报");
        RecommendedReportActivity report = next(details);
        tap(report.findViewById(R.id.feedback_commit_bt));
        // Empty content is rejected with a toast, and the screen stays open until text is entered.
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) report.findViewById(R.id.feedback_content_et)).setText("资料与本人不符");
        tap(report.findViewById(R.id.feedback_commit_bt));
        waitUntil("report sent", report::isFinishing);
        assertEquals("举报成功，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addingAFriendPaysRosesAndOpensTheFriendProfile() {
        // The button names the 10-rose fee; after adding, the balance read back is 90.
        RecommendedDetailsActivity details = openDetails("13800000001", "李娜");
        waitForText(details, "加好友（10玫瑰）");
        tap(details.findViewById(R.id.id_ll_details_friend));
        assertTrue(next(details) instanceof MyFriendProfileActivity);
        assertEquals(90, serverGet("/rose/getBalance").getJSONObject("data").getIntValue("roses"));
    }

    @Test
    public void addingAFriendWithoutRosesOffersRecharge() {
        // This user lacks the roses, so the gate offers recharge instead of a profile.
        RecommendedDetailsActivity details = openDetails("13800000005", "张伟");
        tap(details.findViewById(R.id.id_ll_details_friend));
        Dialog gate = waitForDialog("玫瑰余额不足，添加好友需要10玫瑰，请先充值");
        HomeJobsTest.clickText(gate.getWindow().getDecorView(), "去充值");
        assertTrue(next(details) instanceof MineRoseActivity);
    }

    @Test
    public void memberChatsSeesOnlineStatusAsksForWeChatAndVisitsUnseen() {
        // A member can do all four actions: status shows not logged in, the WeChat request is
        // listed for 10003, visits go unseen, and chat opens with chatId 10003.
        RecommendedDetailsActivity details = openDetails("13800000004", "王芳");
        tap(details.findViewById(R.id.id_ll_on_line));
        waitUntil("status", () -> "未登录".equals(((TextView) details.findViewById(R.id.id_tv_on_line)).getText().toString()));
        tap(details.findViewById(R.id.id_ll_exchange));
        waitUntil("asked", () -> "申请已发送，请等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10003", serverGet("/user/meAddWx").getJSONObject("data").getJSONArray("content").getJSONObject(0).getString("userId"));
        tap(details.findViewById(R.id.id_ll_privacy));
        waitUntil("unseen", () -> "已隐身，TA将看不到你的访问记录".equals(ShadowToast.getTextOfLatestToast()));
        tap(details.findViewById(R.id.id_ll_details_merely));
        Activity chat = next(details);
        assertTrue(chat instanceof TUIC2CChatActivity);
        assertEquals("10003", chat.getIntent().getStringExtra("chatId"));
    }

    @Test
    public void memberOnlyActionsShowTheServersMembershipDialogToANewUser() {
        // A new, unpaid user: each member-only action shows its own gate message.
        RecommendedDetailsActivity details = openDetails("13800000001", "王芳");
        tap(details.findViewById(R.id.id_ll_details_merely));
        // Each gate is dismissed before the next tap, so waitForDialog only matches the next
        // fresh, showing dialog.
        waitForDialog("开通会员即可与TA畅聊").dismiss();
        tap(details.findViewById(R.id.id_ll_on_line));
        waitForDialog("查看在线状态为会员专享功能，开通会员即可使用").dismiss();
        tap(details.findViewById(R.id.id_ll_exchange));
        waitForDialog("交换微信为会员专享功能，开通会员即可使用").dismiss();
        tap(details.findViewById(R.id.id_ll_privacy));
        Dialog gate = waitForDialog("隐身访问为会员专享功能，开通会员即可使用");
        HomeJobsTest.clickText(gate.getWindow().getDecorView(), "在线购买");
        assertTrue(next(details) instanceof OpenMemberActivity);
    }

    // ------------------------------------------------------------------ helpers

    RecommendedDetailsActivity openDetails(String phone, String name) {
        // Launches as the given phone's user and opens the named user's details.
        return openFrom(launchAs(phone), name);
    }

    /** Taps the user with this name in the home list and opens their details. */
    static RecommendedDetailsActivity openFrom(MainActivity main, String name) {
        // Waits for rows and settles before scanning, so the row texts are filled in; the first
        // row containing the name is tapped.
        RecyclerView list = homePage(main, TopRecommendationFragment.class).getView().findViewById(R.id.id_recycler_view_recommend);
        waitUntil("the home list", () -> count(list) > 0);
        settle();
        for (int i = 0; i < count(list); i++) {
            if (texts(row(list, i)).contains(name)) {
                tap(row(list, i));
                RecommendedDetailsActivity details = next(main);
                waitForText(details, name);
                return details;
            }
        }
        // If no row contains the name, the test fails here instead of tapping anything.
        throw new AssertionError(name + " not in the home list");
    }

    static void chooseInBottomList(String item) {
        // Every item equal to the text is clicked, with a null view and the position used as the
        // id; if none matches, nothing happens and no error is raised.
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.id_list_view);
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        }
    }

    static Dialog waitForDialog(String message) {
        // All three must hold at once: a latest dialog exists, it is showing, and its texts
        // include the message; the same latest dialog is then returned.
        waitUntil("dialog \"" + message + "\"", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(message));
        return ShadowDialog.getLatestDialog();
    }

    /** What the server holds, read through its API as the logged-in user. */
    static JSONObject serverGet(String path, String... params) {
        // Builds a GET query from key-value pairs, leaving a trailing '&' and ignoring an odd last
        // argument. For example, ("accessedUserId", "10002") gives "...?accessedUserId=10002&".
        StringBuilder url = new StringBuilder(InterfaceUrl.getInterfaceUrl(path)).append('?');
        for (int i = 0; i + 1 < params.length; i += 2) url.append(params[i]).append('=').append(params[i + 1]).append('&');
        // The current access token goes in the Authorization header, so the server answers as the
        // logged-in user.
        Request request = new Request.Builder().url(url.toString()).header("Authorization", "bearer" + JGApplication.getAccess_token()).build();
        // The response is closed by try-with-resources, its body is parsed as a JSON object, and
        // an IOException fails the test as an AssertionError.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
