/*
 * Drives the chat tab and the social screens reached from it and from the Mine tab under
 * Robolectric. Each outcome is checked on screen and at its source: the IM SDK's own conversation
 * list, or the stub server's JSON answers. Other users are simulated in the same process. The test
 * signs into the IM as them, sends messages or friend requests, then logs out before the app under
 * test starts and signs in as its own user. UI steps rely on inherited helpers for launching,
 * tapping and waiting. The private helpers here find rows, text views and dialogs by walking view
 * trees, and read server state through a separate OkHttp login.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.BlackListActivity;
import com.tencent.qcloud.tuikit.tuicontact.classicui.pages.NewFriendActivity;
import com.alibaba.fastjson.JSONObject;
import com.callevo.love.ui.activity.chat.ChatSetUpActivity;
import com.callevo.love.ui.activity.chat.FriendManagementActivity;
import com.callevo.love.ui.activity.chat.MyFriendProfileActivity;
import com.callevo.love.ui.activity.chat.MineLikeListActivity;
import com.callevo.love.ui.activity.chat.MineVisitorListActivity;
import com.callevo.love.ui.activity.chat.WeChatAddActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.information.InformationListActivity;
import com.callevo.love.ui.activity.member.MyMoreMemberListActivity;
import com.callevo.love.ui.activity.mine.NoticeActivity;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Chat and social jobs: the chat tab and the screens it and the Mine tab open. */
public class ChatJobsTest extends AppTestSupport {

    // ---------------------------------------------------------------- conversation list

    @Test
    public void conversationListShowsTheChatsAndFollowsAReply() {
        // Both messages are sent before the app starts, so the conversation list must load them
        // from the IM and not from a live push. Each sender first sets its nickname and gender, so
        // the list can show the sender's name next to the text.
        imMessage("10006", "赵磊", 1, "10004", "周末有空吗");
        imMessage("10005", "陈静", 2, "10004", "你好呀");
        // launchIm also waits until the IM reports 10004 as the logged-in user, so lastMessageTo
        // later reads 10004's conversations.
        MainActivity main = launchIm("13800000004", "10004");
        tap(main.findViewById(R.id.id_ll_chat));
        waitForText(main, "周末有空吗");
        assertTrue(shows(main, "陈静") && shows(main, "你好呀"));

        // rowOf climbs from the matched preview text to the RecyclerView's direct child, so the
        // tap hits the whole conversation row and not only the label.
        tap(rowOf(main, "周末有空吗"));
        TUIC2CChatActivity chat = next(main);
        waitForText(chat, "周末有空吗");
        send(chat, "有空，去爬山吧");
        // the list follows the changed conversation while it is shown
        waitForText(main, "有空，去爬山吧");
        // lastMessageTo reads the IM's own record, which proves the text reached the conversation
        // with 10006 and was not only drawn in the chat.
        assertEquals("有空，去爬山吧", lastMessageTo("10006"));
    }

    @Test
    public void messageSettingDropsConversationsItFilters() {
        // The wait near the end calls the gender-2 sender's chat the same-sex one, so the switch
        // should hide that chat and keep the gender-1 sender's chat.
        imMessage("10003", "王芳", 2, "10002", "在吗");
        imMessage("10001", "张伟", 1, "10002", "你好，李娜");
        MainActivity main = launchIm("13800000002", "10002");
        ChatSetUpActivity setUp = chatEntry(main, R.id.id_ll_chat_set_up);
        // Waiting for the unfiltered list before the switch is tapped shows the chat was present,
        // so its later disappearance is a real change.
        waitForText(main, "在吗");
        Switch oppositeSex = view(setUp, R.id.mSwitchHeterosexualMessages);
        tap(oppositeSex);
        waitUntil("the switch on", oppositeSex::isChecked);
        // The settings screen is closed and the tab is switched away and back, so the chat tab
        // loads again under the new setting.
        setUp.finish();

        tap(main.findViewById(R.id.id_ll_home_page));
        settle();
        tap(main.findViewById(R.id.id_ll_chat));
        waitUntil("the same-sex chat filtered out", () -> shows(main, "你好，李娜") && !shows(main, "在吗"));
        // A null result means the IM's conversation list has no entry for 10003 at all, not only
        // that the row is hidden.
        assertEquals(null, lastMessageTo("10003"));
    }

    // ---------------------------------------------------------------- private chat

    @Test
    public void privateChatFromTheDetailsOfAUserWhoLikedMe() {
        MainActivity main = launchIm("13800000002", "10002");
        MineLikeListActivity likes = mineEntry(main, R.id.id_ll_like_number);
        waitForText(likes, "刘洋");
        RecommendedDetailsActivity details = openDetails(likes, "刘洋");
        // id_ll_details_merely is the details' chat button; this account may chat, so it opens the
        // C2C chat directly.
        tap(view(details, R.id.id_ll_details_merely));
        TUIC2CChatActivity chat = next(details);
        assertTrue(shows(chat, "刘洋"));
        send(chat, "你好，刘洋");
        // 10004 is the user opened from the like list, so the sent text must be the last message
        // in that conversation.
        assertEquals("你好，刘洋", lastMessageTo("10004"));
    }

    @Test
    public void feedbackContactsCustomerServiceInAChat() {
        MainActivity main = launchIm("13800000001", "10001");
        // Only the title bar's right text is used on the feedback screen, so it is kept as a plain
        // Activity.
        Activity feedback = mineEntry(main, R.id.fragment_my_feedback_rl);
        tap(view(feedback, R.id.title_right_textview));
        TUIC2CChatActivity chat = next(feedback);
        assertTrue(shows(chat, "人工客服"));
        send(chat, "会员怎么退款");
        // The customer-service chat is with IM user 37, so the sent text is looked up under that
        // id.
        assertEquals("会员怎么退款", lastMessageTo("37"));
    }

    @Test
    public void privateChatWithoutPermissionShowsTheServersGate() {
        // launchAs is used without waiting for the IM, because the server's permission check stops
        // this case before any chat opens.
        MainActivity main = launchAs("13800000001");
        MineLikeListActivity likes = mineEntry(main, R.id.id_ll_like_number);
        // Tab 1 of the like list holds the users this account liked.
        tabTo(likes, 1);
        waitForText(likes, "王芳");
        RecommendedDetailsActivity details = openDetails(likes, "王芳");
        tap(view(details, R.id.id_ll_details_merely));
        waitForDialog("开通会员即可与TA畅聊");
        // No started activity means the gate dialog replaced the chat launch.
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    // ---------------------------------------------------------------- message settings

    @Test
    public void messageSettingsShowAndSaveTheThreeSwitches() {
        MainActivity main = launchAs("13800000004");
        ChatSetUpActivity setUp = chatEntry(main, R.id.id_ll_chat_set_up);
        Switch bottle = view(setUp, R.id.mSwitchBlockMessages);
        Switch age = view(setUp, R.id.mSwitchAgeMessages);
        // The test waits for the bottle switch to show the server's saved "on" value before any
        // tap, so the load of settings cannot overwrite the taps.
        waitUntil("the server's settings", bottle::isChecked);
        tap(bottle);
        waitUntil("bottle off", () -> !bottle.isChecked());
        tap(age);
        waitUntil("age on", age::isChecked);
        // ask logs in on its own over HTTP, so these assertions check what the server stored and
        // not what the switches show.
        JSONObject saved = ask("13800000004", "GET", "/user/getOpenStatus").getJSONObject("data");
        assertFalse(saved.getBooleanValue("fateDriftingBottle"));
        // The opposite-sex flag is never tapped here and must still be false.
        assertFalse(saved.getBooleanValue("sameProvinceAndOppositeSex"));
        assertTrue(saved.getBooleanValue("theOppositeSexAgeSimilarity"));
    }

    @Test
    public void messageSettingsRefusedShowTheGateAndKeepTheSwitch() {
        // Going by the gate text it waits for, this account lacks the membership the message
        // filter needs.
        MainActivity main = launchAs("13800000001");
        ChatSetUpActivity setUp = chatEntry(main, R.id.id_ll_chat_set_up);
        Switch oppositeSex = view(setUp, R.id.mSwitchHeterosexualMessages);
        tap(oppositeSex);
        waitForDialog("消息过滤为会员专享功能");
        // The switch stays off and the server flag stays false, so the refusal is applied on the
        // screen and at the server.
        assertFalse(oppositeSex.isChecked());
        assertFalse(ask("13800000001", "GET", "/user/getOpenStatus").getJSONObject("data").getBooleanValue("sameProvinceAndOppositeSex"));
    }

    // ---------------------------------------------------------------- friends, a friend's profile

    @Test
    public void newFriendAcceptedJoinsTheFriendList() {
        // 10006 sends a request with a greeting to 10005 and logs out. The request is pending when
        // the app, signed in as 10005, opens the friend screen.
        imSignIn("10006", "赵磊", 1);
        V2TIMFriendAddApplication request = new V2TIMFriendAddApplication("10005");
        request.setAddWording("我是赵磊");
        V2TIMManager.getFriendshipManager().addFriend(request, null);
        V2TIMManager.getInstance().logout(null);
        MainActivity main = launchIm("13800000005", "10005");
        FriendManagementActivity friends = chatEntry(main, R.id.id_ll_chat_friend);
        // The header's count of 1 comes from that single pending request.
        waitForText(friends, "新的朋友 (1)");

        // find matches by substring, so 新的朋友 also matches the header 新的朋友 (1).
        tap(find(friends.getWindow().getDecorView(), "新的朋友"));
        NewFriendActivity newFriends = next(friends);
        waitForText(newFriends, "我是赵磊");
        tap(find(newFriends.getWindow().getDecorView(), "同意"));
        // The toast is the only sign that the accept call came back, so the lists are read only
        // after it appears.
        waitUntil("the request accepted", () -> "已添加为好友".equals(ShadowToast.getTextOfLatestToast()));
        waitForText(friends, "赵磊");
        // Once the request is accepted, the header loses its pending count and the requester
        // appears among the friends.
        assertFalse(shows(friends, "新的朋友 (1)"));

        tap(find(friends.getWindow().getDecorView(), "黑名单"));
        BlackListActivity blackList = next(friends);
        waitForText(blackList, "黑名单为空");
    }

    @Test
    public void friendsProfileOpensTheDetailsAndBlocksTheFriend() {
        // Each side adds the other, so the two are mutual friends before the app starts as 10003.
        imSignIn("10004", "刘洋", 1);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("10003"), null);
        imSignIn("10003", "王芳", 2);
        V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication("10004"), null);
        V2TIMManager.getInstance().logout(null);
        MainActivity main = launchIm("13800000003", "10003");
        FriendManagementActivity friends = chatEntry(main, R.id.id_ll_chat_friend);
        waitForText(friends, "刘洋");
        tap(find(friends.getWindow().getDecorView(), "刘洋"));
        MyFriendProfileActivity profile = next(friends);
        waitForText(profile, "加入黑名单");

        // The details screen is started over the profile, but the test keeps tapping the profile's
        // views directly, so the block action can still be reached afterwards.
        tap(view(profile, R.id.friend_detail_area));
        RecommendedDetailsActivity details = next(profile);
        waitForText(details, "刘洋");

        tap(find(profile.getWindow().getDecorView(), "加入黑名单"));
        // Blocking closes the profile. The toast and the server's blacklist then confirm the
        // block, and the friend list must drop the friend.
        waitUntil("the profile closed", profile::isFinishing);
        assertEquals("已加入黑名单", ShadowToast.getTextOfLatestToast());
        assertTrue(ask("13800000003", "GET", "/user/getBlacklist?page=0&size=10").toJSONString().contains("刘洋"));
        waitUntil("the friend gone from the list", () -> !shows(friends, "刘洋"));
        tap(find(friends.getWindow().getDecorView(), "黑名单"));
        BlackListActivity blackList = next(friends);
        waitForText(blackList, "刘洋");
    }

    // ---------------------------------------------------------------- likes

    @Test
    public void whoLikedMeStaysLockedWithoutVipAndWhomILikedOpens() {
        // Without VIP, the who-liked-me tab lists the users, but tapping a row only opens the VIP
        // dialog.
        MainActivity main = launchAs("13800000001");
        MineLikeListActivity likes = mineEntry(main, R.id.id_ll_like_number);
        waitForText(likes, "李娜");
        assertTrue(shows(likes, "陈静"));
        tap(rowOf(likes, "李娜"));
        waitForDialog("该功能vip专享，你需要成为vip才能使用。");
        assertEquals(null, shadowOf(likes).getNextStartedActivity());

        // The VIP dialog is dismissed first, so it cannot interfere with the later taps and dialog
        // checks.
        ShadowDialog.getLatestDialog().dismiss();
        tabTo(likes, 1);
        waitForText(likes, "王芳");
        // Tab 1 lists only the users this account liked, so the entry from tab 0 must not appear
        // there.
        assertFalse(shows(likes, "李娜"));
        openDetails(likes, "王芳");
    }

    // ---------------------------------------------------------------- visitors

    @Test
    public void visitorsBothWaysAndAStealthVisit() {
        MainActivity main = launchAs("13800000002");
        MineVisitorListActivity visitors = mineEntry(main, R.id.id_ll_visitor_number);
        waitForText(visitors, "张伟");
        tabTo(visitors, 1);
        waitForText(visitors, "隐身访问");
        // find is searched within that user's row, so the tap hits that row's stealth button and
        // not another row's.
        tap(find(rowOf(visitors, "张伟"), "隐身访问"));
        waitUntil("the server's answer", () -> "已隐身，TA将看不到你的访问记录".equals(ShadowToast.getTextOfLatestToast()));
        // Asked as the visited account, the server's visit-me list must no longer name this
        // visitor, which shows the stealth visit removed the record.
        assertFalse(ask("13800000001", "GET", "/mine/getVisitMeList?page=0&size=10").toJSONString().contains("李娜"));

        // settle lets the list's reload after the stealth call finish before the row is looked up
        // and tapped.
        settle();
        waitForText(visitors, "张伟");
        openDetails(visitors, "张伟");
    }

    @Test
    public void stealthVisitWithoutVipShowsTheGate() {
        MainActivity main = launchAs("13800000001");
        MineVisitorListActivity visitors = mineEntry(main, R.id.id_ll_visitor_number);
        tabTo(visitors, 1);
        waitForText(visitors, "李娜");
        tap(find(rowOf(visitors, "李娜"), "隐身访问"));
        waitForDialog("隐身访问为会员专享功能");
        // The other side's visit list still names the visitor, so the refused stealth visit
        // changed nothing at the server.
        assertTrue(ask("13800000002", "GET", "/mine/getVisitMeList?page=0&size=10").toJSONString().contains("张伟"));
    }

    // ---------------------------------------------------------------- WeChat exchange

    @Test
    public void weChatRequestAgreedAndTheNumberShowsOnTheRequestersDetails() {
        MainActivity main = launchAs("13800000002");
        WeChatAddActivity weChat = chatEntry(main, R.id.id_ll_chat_we_chat);
        waitForText(weChat, "刘洋");
        // llAgreeWith is looked up inside the requester's row, so the right request is answered.
        tap(rowOf(weChat, "刘洋").findViewById(R.id.llAgreeWith));
        waitForText(weChat, "你同意了Ta的交换微信申请");
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // wxStatus asks as the requester, 13800000004, through /user/meAddWx and reads the row for
        // 10002. The status comes back as the string "true".
        assertEquals("true", wxStatus("13800000004", "/user/meAddWx", "10002"));

        // whose WeChat I asked for: 10001 agreed, so its details show the number
        tabTo(weChat, 1);
        waitForText(weChat, "张伟");
        // The details show the number only because that side agreed, which the refusal test below
        // checks in reverse.
        waitForText(openDetails(weChat, "张伟"), "微信号:zw_10001");
    }

    @Test
    public void weChatRequestRefusedKeepsTheNumberHidden() {
        MainActivity main = launchAs("13800000002");
        WeChatAddActivity weChat = chatEntry(main, R.id.id_ll_chat_we_chat);
        waitForText(weChat, "刘洋");
        // llRefuse is looked up inside the requester's row, like the agree button above.
        tap(rowOf(weChat, "刘洋").findViewById(R.id.llRefuse));
        waitForText(weChat, "你拒绝了Ta的交换微信申请");
        // A refusal is stored as the string "false" in the same listing.
        assertEquals("false", wxStatus("13800000004", "/user/meAddWx", "10002"));
        RecommendedDetailsActivity details = openDetails(weChat, "刘洋");
        assertFalse(shows(details, "微信号:"));
    }

    // ---------------------------------------------------------------- system messages

    @Test
    public void systemMessagesLeadWhereTheirKindSays() {
        // Each notice's kind picks its target: the membership offer opens the member list, the
        // safety tip opens the information list, and the maintenance notice opens nothing.
        MainActivity main = launchAs("13800000001");
        NoticeActivity notices = chatEntry(main, R.id.id_ll_chat_notice);
        waitForText(notices, "会员限时优惠");
        assertTrue(shows(notices, "交友安全提示") && shows(notices, "系统维护通知"));
        tap(rowOf(notices, "会员限时优惠"));
        assertTrue(next(notices) instanceof MyMoreMemberListActivity);
        tap(rowOf(notices, "交友安全提示"));
        assertTrue(next(notices) instanceof InformationListActivity);
        tap(rowOf(notices, "系统维护通知"));
        // No started activity, and the screen not finishing, show the maintenance notice is
        // display-only.
        assertEquals(null, shadowOf(notices).getNextStartedActivity());
        assertFalse(notices.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** Another user's phone: signs in to the IM as that user, with a profile, and sends a text. */
    private static void imMessage(String fromId, String name, int gender, String toId, String text) {
        // The message is sent with a null callback, so only the returned message object is checked
        // for null.
        imSignIn(fromId, name, gender);
        assertNotNull(V2TIMManager.getInstance().sendC2CTextMessage(text, toId, null));
        // Logging out leaves the SDK free for launchIm to sign in as the app's user. Idling the
        // main looper runs the callbacks queued by the send first.
        V2TIMManager.getInstance().logout(null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another user's phone signs in to the IM, with its profile. */
    private static void imSignIn(String userId, String name, int gender) {
        // Each simulated sign-in initialises the SDK again on the Robolectric application and logs
        // in with a signature built from the id.
        V2TIMManager im = V2TIMManager.getInstance();
        im.initSDK(RuntimeEnvironment.getApplication(), 0);
        im.login(userId, "sig-" + userId, null);
        V2TIMUserFullInfo profile = new V2TIMUserFullInfo();
        profile.setNickname(name);
        profile.setGender(gender);
        im.setSelfInfo(profile, null);
    }

    /** Starts the program as a user who logged in before, and waits for its IM sign-in too. */
    private MainActivity launchIm(String phone, String userId) {
        MainActivity main = launchAs(phone);
        // The login user is compared with the expected id, so a leftover session of a simulated
        // user never satisfies the wait.
        waitUntil("IM login", () -> userId.equals(V2TIMManager.getInstance().getLoginUser()));
        return main;
    }

    /** The text of the last message in the signed-in user's chat with another, as the IM holds it. */
    private static String lastMessageTo(String userId) {
        // One-element arrays let the anonymous callback store results that this method reads after
        // waiting.
        String[] last = new String[1];
        boolean[] done = new boolean[1];
        // Only up to 100 conversations from the start are scanned; a user outside them gives null,
        // the same as a user with no conversation.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                for (V2TIMConversation c : result.getConversationList()) {
                    // If more than one conversation matches, the last one scanned wins. The text
                    // element of its last message is read.
                    if (c.getUserID().equals(userId)) last[0] = c.getLastMessage().getTextElem().getText();
                }
                done[0] = true;
            }

            @Override
            public void onError(int code, String desc) {
                // An IM error fails the test with the SDK's description.
                throw new AssertionError(desc);
            }
        });
        waitUntil("the IM's conversations", () -> done[0]);
        return last[0];
    }

    /** Types a text into the chat screen and sends it. */
    private static void send(TUIC2CChatActivity chat, String text) {
        // The first EditText found in the chat window's view tree is taken as the message input.
        EditText input = first(chat.getWindow().getDecorView(), EditText.class);
        input.setText(text);
        tap(find(chat.getWindow().getDecorView(), "发送"));
        // An empty input shows the send went through, and the sent text must then show in the
        // chat.
        waitUntil("the text sent", () -> input.getText().length() == 0);
        assertTrue(shows(chat, text));
    }

    /** Opens the chat tab and one of its four entries. */
    private <T extends Activity> T chatEntry(MainActivity main, int entry) {
        // settle runs first, so the tab switch happens after the start-up work that the helper
        // waits for.
        settle();
        tap(main.findViewById(R.id.id_ll_chat));
        tap(view(main, entry));
        return next(main);
    }

    /** Opens the Mine tab and one of its entries. */
    private <T extends Activity> T mineEntry(MainActivity main, int entry) {
        settle();
        tap(main.findViewById(R.id.id_ll_mine));
        tap(view(main, entry));
        return next(main);
    }

    /**
     * Selects a tab of the id_tab_coupon TabLayout, which the like, visitor and exchange list
     * screens share. Idling the main looper then runs the page change and any load it starts.
     */
    private static void tabTo(Activity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.id_tab_coupon)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only the latest dialog counts, only while it is showing, and its texts are matched by
     * substring. An earlier dialog with the same text therefore cannot satisfy the wait.
     */
    private static void waitForDialog(String text) {
        waitUntil("a dialog saying " + text, () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
        });
    }

    /** Taps a user's row in a list and waits for the user's details it opens. */
    private static RecommendedDetailsActivity openDetails(Activity list, String name) {
        // The wait for the name on the details confirms they loaded for the tapped user.
        tap(rowOf(list, name));
        RecommendedDetailsActivity details = next(list);
        waitForText(details, name);
        return details;
    }

    /** The list row that shows the text. */
    private static View rowOf(Activity activity, String text) {
        // The text must sit inside a RecyclerView. The loop below stops at the view whose parent
        // is the RecyclerView, which is the whole row.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row shows " + text, view);
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /**
     * A depth-first, pre-order search: returns the view itself when it has the type, otherwise the
     * first match among its children in order, or null.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Matches only shown TextViews, by substring, in the same pre-order as first. For example, 黑名单
     * also matches any longer text that contains it.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the server answers a user (logged in over the loopback as the app does) on a path. */
    private JSONObject ask(String phone, String method, String path) {
        // Each call logs in again with the password grant and the fixed password, then sends the
        // request with the returned token in the Authorization header.
        try {
            OkHttpClient http = new OkHttpClient();
            String base = server.apiBase();
            String login = http.newCall(new Request.Builder().url(base + "/oauth/token").post(new FormBody.Builder()
                    .add("grant_type", "pwd_type").add("username", phone).add("password", "123456").build()).build()).execute().body().string();
            Request.Builder request = new Request.Builder().url(base + path)
                    .header("Authorization", "bearer" + JSON.parseObject(login).getString("access_token"));
            // Any method other than POST goes out as a GET; POST sends an empty form body.
            if ("POST".equals(method)) request.post(new FormBody.Builder().build());
            return JSON.parseObject(http.newCall(request.build()).execute().body().string());
        } catch (java.io.IOException e) {
            // A network failure fails the test and carries the IOException as the cause.
            throw new AssertionError(e);
        }
    }

    /** The status of the WeChat request between the user and another, as the server lists it. */
    private String wxStatus(String phone, String path, String otherId) {
        // Posts to the path as the given user and scans data.content for the row whose userId
        // equals otherId. Returns null when no row matches.
        for (Object row : ask(phone, "POST", path).getJSONObject("data").getJSONArray("content")) {
            JSONObject r = (JSONObject) row;
            if (otherId.equals(r.getString("userId"))) return r.getString("applyStatus");
        }
        return null;
    }
}
