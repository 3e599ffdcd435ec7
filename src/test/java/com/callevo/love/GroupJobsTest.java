package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.callevo.love.ui.activity.group.GroupDetailsActivity;
import com.callevo.love.ui.fragment.group.GroupDynamicListFragment;
import com.callevo.love.ui.fragment.group.QualityGuestsFragment;
import com.callevo.love.ui.fragment.mine.GroupFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.GroupState;
import stubserver.StubServer;

/** Groups: the group tab, a group's page, joining, guests and group dynamics. */
public class GroupJobsTest extends AppTestSupport {

    /** The group tab lists the server's groups; a tap opens the group's page with its header. */
    @Test
    public void groupTabListsTheGroupsAndOpensOne() {
        MainActivity main = launchAs("13800000001");
        homeFeedLoaded(main);
        tap(view(main, R.id.id_ll_chat_group));
        RecyclerView list = fragmentView(main, GroupFragment.class, R.id.id_recycler_view);
        waitUntil("three groups", () -> list.getAdapter().getItemCount() == 3);
        waitForText(main, "会员精英群");
        tap(row(list, 0));
        GroupDetailsActivity group = next(main);
        assertTrue(shows(group, "同城交友群"));
        assertTrue(shows(group, "成员3|热度160"));
        assertTrue(shows(group, "欢迎大家，文明交友。"));
    }

    /** A logged-out user tapping the group tab gets the login prompt, not the list. */
    @Test
    public void groupTabAsksALoggedOutUserToLogIn() {
        MainActivity main = launch();
        tap(view(main, R.id.id_ll_chat_group));
        assertTrue(dialogShows("请先登录/注册了再查看信息。"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof GroupFragment);
    }

    /** A member sees the guests tab, then the group's dynamics and the publish button on the other tab; turning the phone on either tab rebuilds the page. */
    @Test
    public void groupPageShowsGuestsThenDynamicsTab() {
        ActivityController<GroupDetailsActivity> page = Robolectric.buildActivity(GroupDetailsActivity.class,
                openGroup(launchAs("13800000002"), 0).getIntent()).setup();
        GroupDetailsActivity group = page.get();
        waitForText(group, "王芳");
        assertTrue(shows(group, "赵磊"));
        assertEquals(View.GONE, bottomButton(group, R.id.id_ll_join_group).getVisibility());
        waitForText(page.recreate().get(), "王芳");
        group = page.get();
        selectTab(group, "群动态");
        waitForText(group, "周六有一起去看展的吗？");
        assertTrue(shows(group, "群里的朋友们好！"));
        assertEquals(View.VISIBLE, bottomButton(group, R.id.id_ll_publish_dynamic).getVisibility());
        waitForText(page.recreate().get(), "王芳");
    }

    /** A non-member joins: the server adds them and the page closes with its message. */
    @Test
    public void joiningAGroupMakesTheUserAMember() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 0);
        assertEquals(View.GONE, bottomButton(group, R.id.id_ll_publish_dynamic).getVisibility());
        tap(bottomButton(group, R.id.id_ll_join_group));
        waitUntil("the page to close", group::isFinishing);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(GroupState.isMember(1, "10001"));
    }

    /** Joining a real-name-only group without real-name verification shows the server's gate. */
    @Test
    public void joiningARealNameGroupUnverifiedShowsTheGate() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 1);
        tap(bottomButton(group, R.id.id_ll_join_group));
        waitUntil("gate dialog", () -> dialogShows("该群仅限实名认证用户加入，请先完成实名认证"));
        assertTrue(dialogShows("实名认证"));
        assertFalse(group.isFinishing());
        assertFalse(GroupState.isMember(2, "10001"));
    }

    /** A member opens a guest's details from the guests tab. */
    @Test
    public void memberOpensAGuestsDetails() {
        GroupDetailsActivity group = openGroup(launchAs("13800000003"), 0);
        tapFirstGuest(group);
        Activity details = next(group);
        assertEquals("RecommendedDetailsActivity", details.getClass().getSimpleName());
        waitForText(details, "喜欢读书和旅行，期待温暖的你。");
    }

    /** A non-member tapping a guest is told to join first, and nothing opens. */
    @Test
    public void nonMemberCannotOpenAGuest() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 0);
        tapFirstGuest(group);
        assertEquals("请先申请加入群聊", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(group).getNextStartedActivity());
    }

    /** A member writes a group dynamic, picks a picture through the system's picker and releases it; the picture goes to the photo store. */
    @Test
    public void memberReleasesAGroupDynamicWithAPicture() throws Exception {
        GroupDetailsActivity group = openGroup(launchAs("13800000002"), 0);
        selectTab(group, "群动态");
        tap(bottomButton(group, R.id.id_ll_publish_dynamic));
        Activity release = next(group);
        this.<EditText>view(release, R.id.circle_release_content_et).setText("今晚一起吃火锅吗？");
        RecyclerView pictures = view(release, R.id.recyclerView);
        pickPicture(release, pictures);
        waitUntil("the picked picture", () -> pictures.getAdapter().getItemCount() == 2);
        tap(view(release, R.id.id_btn_release));
        waitUntil("the release screen to close", release::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<String> mine = GroupState.groupPostsOf("10002", "1");
        JSONObject post = GroupState.post(mine.get(mine.size() - 1));
        assertEquals("今晚一起吃火锅吗？", post.getString("title"));
        assertTrue(post.getString("pic"), post.getString("pic").contains("/FileHandle/files/") && GroupState.storedFile(post.getString("pic")));
        waitForText(group, "今晚一起吃火锅吗？");
    }

    /** Releasing with no text shows the code's message and sends nothing. */
    @Test
    public void releasingAnEmptyGroupDynamicIsRefused() {
        GroupDetailsActivity group = openGroup(launchAs("13800000002"), 0);
        selectTab(group, "群动态");
        tap(bottomButton(group, R.id.id_ll_publish_dynamic));
        Activity release = next(group);
        tap(view(release, R.id.id_btn_release));
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        assertEquals(1, GroupState.groupPostsOf("10002", "1").size());
    }

    /** A new member whose profile is incomplete is asked to complete it instead of reaching the release screen. */
    @Test
    public void incompleteProfileMustBeCompletedBeforeReleasing() {
        MainActivity main = launchAs("13800000007");
        GroupDetailsActivity group = openGroup(main, 0);
        tap(bottomButton(group, R.id.id_ll_join_group));
        waitUntil("joined", group::isFinishing);
        RecyclerView list = fragmentView(main, GroupFragment.class, R.id.id_recycler_view);
        waitUntil("the group list again", () -> list.getAdapter().getItemCount() > 0);
        tap(row(list, 0));
        GroupDetailsActivity again = next(main);
        selectTab(again, "群动态");
        tap(bottomButton(again, R.id.id_ll_publish_dynamic));
        assertTrue(dialogShows("您尚未完善资料，请先完善！"));
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    /** On a group dynamic's page its author comments, likes it and deletes another user's comment. */
    @Test
    public void authorCommentsLikesAndDeletesAComment() {
        Activity details = openGroupDynamic(launchAs("13800000002"), "群里的朋友们好！");
        RecyclerView comments = view(details, R.id.id_recycler_view_comment);
        rowShowing(comments, "欢迎欢迎");
        this.<EditText>view(details, R.id.id_et_search).setText("谢谢大家");
        tap(view(details, R.id.id_tv_search));
        rowShowing(comments, "谢谢大家");
        assertTrue(GroupState.post("7").getJSONArray("comments").contains("谢谢大家"));

        tap(view(details, R.id.id_ll_collect));
        waitUntil("the like", () -> GroupState.post("7").getJSONArray("likes").contains("10002"));

        tap(rowShowing(comments, "欢迎欢迎"));
        clickInDialog("马上删除");
        waitUntil("the comment gone", () -> !GroupState.post("7").getJSONArray("comments").contains("欢迎欢迎"));
        waitUntil("the list without it", () -> !shows(details, "欢迎欢迎"));
    }

    /** Another member reports a group dynamic with a chosen reason. */
    @Test
    public void memberReportsAGroupDynamicWithAReason() {
        Activity details = openGroupDynamic(launchAs("13800000003"), "群里的朋友们好！");
        Activity report = openMenuItem(details, "举报");
        ListView reasons = view(report, R.id.id_list_view_report);
        shadowOf(reasons).populateItems();
        reasons.performItemClick(reasons.getChildAt(1), 1, 1);
        sendReport(report, "内容不实");
        assertEquals(List.of("谣言内容不实"), GroupState.complaints("/groupDynamics", "7"));
    }

    /** A report sent without tapping a reason carries the highlighted first reason; an empty report is refused. */
    @Test
    public void reportTakesTheHighlightedReasonAndNeedsText() {
        Activity report = openMenuItem(openGroupDynamic(launchAs("13800000003"), "群里的朋友们好！"), "举报");
        tap(view(report, R.id.id_btn_commit_report));
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        sendReport(report, "广告");
        assertEquals(List.of("色情广告"), GroupState.complaints("/groupDynamics", "7"));
    }

    /** The author edits the text of a group dynamic, then deletes it. */
    @Test
    public void authorEditsThenDeletesAGroupDynamic() {
        Activity details = openGroupDynamic(launchAs("13800000002"), "群里的朋友们好！");
        Activity edit = openMenuItem(details, "编辑");
        EditText text = view(edit, R.id.circle_release_content_et);
        assertEquals("群里的朋友们好！", text.getText().toString());
        text.setText("群里的朋友们周末好！");
        tap(view(edit, R.id.id_btn_release));
        waitUntil("the edit screen to close", edit::isFinishing);
        assertEquals("群里的朋友们周末好！", GroupState.post("7").getString("title"));
        waitForText(details, "群里的朋友们周末好！");

        tap(view(details, R.id.id_ll_delete));
        clickInDialog("马上删除");
        waitUntil("the details to close", details::isFinishing);
        assertEquals(99, GroupState.post("7").getIntValue("status"));
    }

    /** "My group dynamics" lists the user's group dynamics, not their personal ones, and opens one. */
    @Test
    public void myGroupDynamicsListsGroupPostsAndOpensOne() {
        Activity mine = openMineRow(launchAs("13800000002"), R.id.id_tv_mine_group_dynamic);
        waitForText(mine, "群里的朋友们好！");
        assertFalse(shows(mine, "周末去爬了抱犊寨，风景很美！"));
        tap(row(view(mine, R.id.id_recycler_view), 0));
        waitForText(next(mine), "欢迎欢迎");
    }

    /** A rejected group dynamic leaves the approved tab and shows on the rejected one. */
    @Test
    public void myGroupDynamicsAreSortedByReviewState() {
        StubServer.review("groupDynamic", "7", -1, "含有联系方式");
        Activity mine = openMineRow(launchAs("13800000002"), R.id.id_tv_mine_group_dynamic);
        RecyclerView list = view(mine, R.id.id_recycler_view);
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        selectTab(mine, "已驳回");
        waitForText(mine, "群里的朋友们好！");
        assertEquals(1, list.getAdapter().getItemCount());
        selectTab(mine, "审核通过");
        waitUntil("the approved tab without it", () -> list.getAdapter().getItemCount() == 0);
    }

    /** The group dynamics the user liked, which open in the group dynamic's page. */
    @Test
    public void likedGroupDynamicsListAndOpen() {
        Activity liked = openMineRow(launchAs("13800000003"), R.id.id_tv_mine_group_dynamic_collect);
        RecyclerView list = view(liked, R.id.id_recycler_view);
        waitForText(liked, "群里的朋友们好！");
        assertEquals(1, list.getAdapter().getItemCount());
        tap(row(list, 0));
        waitForText(next(liked), "欢迎欢迎");
    }

    /** From a guest's details, "Ta的群动态" lists that user's group dynamics and opens one. */
    @Test
    public void usersGroupDynamicsFromTheirDetails() {
        GroupDetailsActivity group = openGroup(launchAs("13800000003"), 0);
        tapFirstGuest(group);
        Activity user = next(group);
        waitForText(user, "Ta的群动态");
        tap(view(user, R.id.id_tv_group_dynamic_more));
        Activity theirs = next(user);
        waitForText(theirs, "群里的朋友们好！");
        assertFalse(shows(theirs, "周六有一起去看展的吗？"));
        tap(row(view(theirs, R.id.id_recycler_view), 0));
        waitForText(next(theirs), "欢迎欢迎");
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the first of the group's guests (李娜). */
    private static void tapFirstGuest(GroupDetailsActivity group) {
        RecyclerView guests = fragmentView(group, QualityGuestsFragment.class, R.id.mRecyclerView);
        waitForText(group, "李娜");
        tap(row(guests, 0).findViewById(R.id.content));
    }

    /** Opens group 1's dynamics tab and the dynamic that shows this text. */
    private Activity openGroupDynamic(MainActivity main, String text) {
        GroupDetailsActivity group = openGroup(main, 0);
        selectTab(group, "群动态");
        RecyclerView list = fragmentView(group, GroupDynamicListFragment.class, R.id.id_recycler_view);
        waitForText(group, text);
        tap(rowShowing(list, text));
        Activity details = next(group);
        waitForText(details, text);
        return details;
    }

    /** Types the report's text and sends it; the screen closes once the server took it. */
    private static void sendReport(Activity report, String text) {
        AppTestSupport.<EditText>view(report, R.id.circle_release_content_et).setText(text);
        tap(view(report, R.id.id_btn_commit_report));
        waitUntil("the report screen to close", report::isFinishing);
    }

    /** Opens the details' menu and the screen behind one of its entries. */
    private static Activity openMenuItem(Activity details, String entry) {
        tap(view(details, R.id.title_right_imageview1));
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView items = menu.findViewById(R.id.id_list_view);
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getCount(); i++) {
            if (entry.equals(items.getItemAtPosition(i))) items.performItemClick(items.getChildAt(i), i, i);
        }
        return next(details);
    }

    /** Opens a row of the Mine tab. */
    private static Activity openMineRow(MainActivity main, int row) {
        homeFeedLoaded(main);
        tap(view(main, R.id.id_ll_mine));
        shadowOf(Looper.getMainLooper()).idle();
        tap(view(main, row));
        return next(main);
    }

    /** Taps the picker's add tile and answers the system picker with a PNG file made here. */
    private static void pickPicture(Activity activity, RecyclerView pictures) throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        File png = new File(activity.getCacheDir(), "hotpot.png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", png);
        tap(row(pictures, 0));
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        waitUntil("the system's picker", () -> (picker[0] = shadowOf(activity).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, picker[0].intent.getAction());
        shadowOf(activity).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** The row of a list that shows the given text. */
    private static View rowShowing(RecyclerView list, String text) {
        View[] hit = new View[1];
        waitUntil("a row showing " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).stream().anyMatch(t -> t.contains(text))) hit[0] = list.getChildAt(i);
            }
            return hit[0] != null;
        });
        return hit[0];
    }

    /** Waits for the home tab's feed, as a user sees it before leaving the tab. */
    private static void homeFeedLoaded(MainActivity main) {
        RecyclerView feed = view(main, R.id.id_recycler_view_recommend);
        waitUntil("the home feed", () -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
    }

    /** Opens the group tab and the group at the given row. */
    private GroupDetailsActivity openGroup(MainActivity main, int position) {
        homeFeedLoaded(main);
        tap(view(main, R.id.id_ll_chat_group));
        RecyclerView list = fragmentView(main, GroupFragment.class, R.id.id_recycler_view);
        waitUntil("the group list", () -> list.getAdapter().getItemCount() > position);
        tap(row(list, position));
        return next(main);
    }

    private static void selectTab(Activity activity, String text) {
        TabLayout tabs = view(activity, R.id.mTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The join and publish buttons of the group page's bottom bar (the dynamics tab has its own hidden publish button). */
    private static View bottomButton(GroupDetailsActivity group, int id) {
        ViewGroup bar = (ViewGroup) view(group, R.id.id_ll_join_group).getParent();
        return bar.findViewById(id);
    }

    /** A view of the shown fragment of the given class. */
    private static <T extends View> T fragmentView(FragmentActivity activity, Class<? extends Fragment> type, int id) {
        Fragment[] found = new Fragment[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        T view = found[0].getView().findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** The item view of a list's row, once the list has laid it out. */
    private static View row(RecyclerView list, int position) {
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Clicks the text view of the latest dialog that shows exactly this text. */
    private static void clickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hit = find(dialog.getWindow().getDecorView(), text);
        assertNotNull("\"" + text + "\" in the dialog", hit);
        tap(hit);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
