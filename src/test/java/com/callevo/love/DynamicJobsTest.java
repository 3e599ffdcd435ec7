/*
 * Walks the dynamics feature end to end in Robolectric. It covers the feed and its paging, the
 * details screen, posting and editing with pictures, reporting, the liked and nearby pages, and
 * the Mine tab's lists. It also covers the login, profile, membership, free-view and empty-text
 * gates. Each test drives the UI through inherited helpers and then checks the stub server's
 * DynamicsState directly for what the app sent. Private helpers start the app, find rows by their
 * content text and scroll until they are laid out, reach the pages inside the dynamic tab's
 * fragments, and answer the system image picker with a generated PNG.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.PopupWindow;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.love.ui.activity.other.PlusImageActivity;
import com.callevo.love.ui.fragment.dynamic.DynamicListFragment;
import com.callevo.love.ui.fragment.dynamic.LikeListFragment;
import com.callevo.love.ui.fragment.dynamic.VicinityListFragment;
import com.callevo.love.ui.fragment.mine.DynamicFragment;
import com.callevo.love.view.dialog.TipsLogInDialog;
import com.google.android.material.tabs.TabLayout;

import com.callevo.love.ui.activity.dynamic.DynamicDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;
import java.util.List;

import stubserver.DynamicsState;

/** The personal dynamics, from MainActivity's tab 2 and the Mine tab. */
public class DynamicJobsTest extends AppTestSupport {

    /** The feed shows the newest ten, loading more appends the rest; a row opens its details with the comments. */
    @Test
    public void feedPagesAndOpensDetails() {
        // Eleven extra approved posts make the feed longer than one page. With the seeded posts,
        // the test expects 10 rows on the first page and 15 after one load-more.
        DynamicsState.addApprovedPosts("10004", "旧动态", 11);
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        // row waits until this post is laid out, which also means the first page has arrived.
        row(list, "周末去爬了抱犊寨，风景很美！");
        waitUntil("first page", () -> list.getAdapter().getItemCount() == 10);

        SmartRefreshLayout refresh = view(main, R.id.smart_refresh_layout);
        // autoLoadMore returns true when it starts a load. After the second page the feed is
        // complete, so the next call must return false.
        assertTrue(refresh.autoLoadMore());
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 15);
        assertFalse("the last page ends loading more", refresh.autoLoadMore());

        tap(row(list, "周末去爬了抱犊寨，风景很美！"));
        DynamicDetailsActivity details = next(main);
        waitForText(details, "下次一起去");
        assertTrue(shows(details, "真好看！"));
        // (2) is the comment count that the details header shows for this seeded post with its two
        // comments.
        assertEquals("(2)", ((TextView) view(details, R.id.id_tv_comment_num)).getText().toString());
    }

    /** In the details, comment, like, and delete one's own comment. */
    @Test
    public void detailsCommentLikeAndDeleteComment() {
        MainActivity main = start("13800000001");
        DynamicDetailsActivity details = openDetails(main, "今天做了一桌菜，有人来尝尝吗？");
        String id = DynamicsState.idOf("今天做了一桌菜，有人来尝尝吗？");
        // User 10001 does not own this post, so the details hide the delete entry.
        assertEquals("not the owner", View.GONE, view(details, R.id.id_ll_delete).getVisibility());

        ((EditText) view(details, R.id.id_et_search)).setText("看起来很好吃");
        tap(view(details, R.id.id_tv_search));
        // DynamicsState keeps comments as userId:text, so 10001:看起来很好吃 names both the author and
        // the text.
        waitUntil("comment stored", () -> DynamicsState.comments(id).contains("10001:看起来很好吃"));
        // settle lets the details reload their comments before the new row is looked up.
        settle();
        RecyclerView comments = view(details, R.id.id_recycler_view_comment);
        View mine = row(comments, "看起来很好吃");
        waitUntil("count", () -> "(1)".equals(((TextView) view(details, R.id.id_tv_comment_num)).getText().toString()));

        tap(view(details, R.id.id_ll_collect));
        waitUntil("like stored", () -> DynamicsState.likedBy(id, "10001"));

        // Tapping one's own comment row opens a confirmation dialog, and 马上删除 confirms the delete.
        tap(mine);
        tapText(dialog().getWindow().getDecorView(), "马上删除");
        waitUntil("comment deleted", () -> DynamicsState.comments(id).isEmpty());
        // The comment must be gone from the server's state and from the list's adapter.
        waitUntil("comment gone", () -> comments.getAdapter().getItemCount() == 0);
    }

    /** The owner's menu has 举报 and 编辑 (which opens the edit screen), and deleting the dynamic removes it here and from the feed. */
    @Test
    public void ownerMenuAndDeleteDynamic() {
        MainActivity main = start("13800000001");
        DynamicDetailsActivity details = openDetails(main, "新的一周，加油。");
        String id = DynamicsState.idOf("新的一周，加油。");

        // title_right_imageview1 opens the owner's menu as a dialog holding a ListView: item 0
        // reports and item 1 edits.
        tap(view(details, R.id.title_right_imageview1));
        ListView menu = dialog().findViewById(R.id.id_list_view);
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("编辑", menu.getAdapter().getItem(1));
        shadowOf(menu).performItemClick(1);
        // Only the started intent is checked; the edit screen is not run here.
        assertEquals("com.callevo.love.ui.activity.dynamic.DynamicModificationActivity",
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        tap(view(details, R.id.title_right_imageview1));
        shadowOf((ListView) dialog().findViewById(R.id.id_list_view)).performItemClick(0);
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals("com.callevo.love.ui.activity.dynamic.DynamicReportActivity", report.getComponent().getClassName());
        // The report intent carries the post's id under the circleId extra.
        assertEquals(id, report.getStringExtra("circleId"));

        tap(view(details, R.id.id_ll_delete));
        tapText(dialog().getWindow().getDecorView(), "马上删除");
        waitUntil("removed", () -> DynamicsState.removed(id));
        // Deleting finishes the details, and the feed row for the post must then disappear.
        waitUntil("the details closed", details::isFinishing);
        RecyclerView list = view(main, R.id.recycler_view);
        waitUntil("gone from the feed", () -> findRow(list, "新的一周，加油。") == null);
    }

    /** Write, pick a picture through the system's picker, release: uploaded to the store, the review dialog, pending on the server. */
    @Test
    public void releaseWithPictureAwaitsReview() throws Exception {
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        tap(view(main, R.id.ll_publish_dynamic));
        Activity release = next(main);
        ((EditText) view(release, R.id.circle_release_content_et)).setText("今天天气真好");

        // The permissions are granted before the add cell is tapped, so the tap can go on to the
        // picker that pickImage waits for.
        grantStorageAndCamera();
        RecyclerView grid = view(release, R.id.recyclerView);
        // The grid starts with only the add cell; after one picture is picked it holds two items.
        waitUntil("add cell", () -> grid.getChildCount() == 1);
        tap(grid.getChildAt(0));
        pickImage(release);
        waitUntil("picture added", () -> grid.getAdapter().getItemCount() == 2);

        tap(view(release, R.id.id_btn_release));
        waitUntil("review dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        String id = DynamicsState.idOf("今天天气真好");
        assertNotNull(id);
        // The stored deal status must be 32, and the picture URL must point into
        // /FileHandle/files/ and exist in the store.
        assertEquals(32, DynamicsState.dealStatus(id));
        String pic = DynamicsState.pic(id);
        assertTrue(pic, pic.contains("/FileHandle/files/") && DynamicsState.storeHolds(pic));
        tapText(dialog().getWindow().getDecorView(), "确定");
        // Confirming the review dialog finishes the release screen.
        assertTrue(release.isFinishing());
    }

    /** Edit from the details menu: new text, a removed picture deleted from the photo store, another one added. */
    @Test
    public void editRemovesPictureFromStore() throws Exception {
        String id = DynamicsState.idOf("新的一周，加油。");
        // A picture is put in the store and attached to the post before the app starts, so the
        // edit screen opens with that picture plus the add cell.
        String url = DynamicsState.storeFile("edit_1.png", new byte[]{1, 2, 3});
        DynamicsState.setPic(id, url);
        MainActivity main = start("13800000001");
        DynamicDetailsActivity details = openDetails(main, "新的一周，加油。");
        tap(view(details, R.id.title_right_imageview1));
        shadowOf((ListView) dialog().findViewById(R.id.id_list_view)).performItemClick(1);
        Activity edit = next(details);

        RecyclerView grid = view(edit, R.id.recyclerView);
        waitUntil("picture and add cells", () -> grid.getChildCount() == 2);
        tap(grid.getChildAt(0));
        // The preview is started for a result. The test builds PlusImageActivity from that intent
        // itself, because Robolectric does not run started activities.
        ShadowActivity.IntentForResult preview = shadowOf(edit).getNextStartedActivityForResult();
        Activity plus = Robolectric.buildActivity(PlusImageActivity.class, preview.intent).setup().get();
        tapText(plus.getWindow().getDecorView(), "删除");
        // The first 删除 is the preview's button; the second is the confirmation in its dialog.
        tapText(dialog().getWindow().getDecorView(), "删除");
        assertTrue(plus.isFinishing());
        // Passing the preview's result back to the edit screen is what removes the picture from
        // its grid.
        shadowOf(edit).receiveResult(preview.intent, shadowOf(plus).getResultCode(), shadowOf(plus).getResultIntent());
        waitUntil("only the add cell", () -> grid.getAdapter().getItemCount() == 1);
        grantStorageAndCamera();
        tap(grid.getChildAt(0));
        pickImage(edit);
        waitUntil("picture added", () -> grid.getAdapter().getItemCount() == 2);

        ((EditText) view(edit, R.id.circle_release_content_et)).setText("新的一周，继续加油。");
        tap(view(edit, R.id.id_btn_release));
        waitUntil("updated", () -> "新的一周，继续加油。".equals(DynamicsState.title(id)));
        String pic = DynamicsState.pic(id);
        // The saved picture must be a new stored file and not the old URL, and the old file must
        // then leave the store.
        assertTrue(pic, pic.contains("/FileHandle/files/") && !pic.contains(url) && DynamicsState.storeHolds(pic));
        waitUntil("picture deleted from the store", () -> !DynamicsState.storeHolds(url));
    }

    /** From the feed, comment through the popup and delete one's own dynamic. */
    @Test
    public void commentAndDeleteFromFeed() throws Exception {
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        String id = DynamicsState.idOf("健身打卡第100天。");

        tap(row(list, "健身打卡第100天。").findViewById(R.id.id_ll_comment));
        // commentBar reads the feed fragment's comment popup. Child 0 of its bar is the input and
        // child 1 is the send button.
        View bar = commentBar(listPage(main, DynamicListFragment.class));
        ((EditText) ((ViewGroup) bar).getChildAt(0)).setText("坚持就是胜利");
        tap(((ViewGroup) bar).getChildAt(1));
        waitUntil("comment stored", () -> DynamicsState.comments(id).contains("10001:坚持就是胜利"));
        // The row's count must move from nothing to (1) once the comment is stored.
        waitUntil("row's count", () -> "(1)".equals(((TextView) row(list, "健身打卡第100天。").findViewById(R.id.id_tv_comment_num)).getText().toString()));

        String mine = DynamicsState.idOf("新的一周，加油。");
        View own = row(list, "新的一周，加油。");
        // Only the user's own rows show the delete entry, so 10001's post has it and the other
        // post hides it.
        assertEquals(View.VISIBLE, own.findViewById(R.id.id_ll_delete).getVisibility());
        assertEquals(View.GONE, row(list, "健身打卡第100天。").findViewById(R.id.id_ll_delete).getVisibility());
        tap(own.findViewById(R.id.id_ll_delete));
        tapText(dialog().getWindow().getDecorView(), "马上删除");
        waitUntil("removed", () -> DynamicsState.removed(mine));
        waitUntil("row gone", () -> findRow(list, "新的一周，加油。") == null);
    }

    /** Report from the feed's menu: the server gets the dynamic's id, the reason tapped and the text. */
    @Test
    public void reportFromFeedSendsTheDynamic() {
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        tap(row(list, "周末去爬了抱犊寨，风景很美！").findViewById(R.id.id_lv_dynamic_more));
        shadowOf((ListView) dialog().findViewById(R.id.id_list_view)).performItemClick(0);
        Activity report = next(main);

        tap(view(report, R.id.id_btn_confirm_submission));
        // Submitting with no reason or text is refused with a toast before the screen closes.
        assertEquals("请输入举报内容！", ShadowToast.getTextOfLatestToast());
        ListView reasons = view(report, R.id.id_list_view_report);
        // The reason at list position 2 is chosen.
        shadowOf(reasons).performItemClick(2);
        ((EditText) view(report, R.id.circle_release_content_et)).setText("广告营销");
        tap(view(report, R.id.id_btn_confirm_submission));
        waitUntil("closed", report::isFinishing);
        // The recorded complaint joins the reporter 10001, the post's id after >, the tapped
        // reason 恶意营销 and the typed text 广告营销.
        assertEquals(List.of("10001>1:恶意营销广告营销"), DynamicsState.complaints());
    }

    /** The 喜欢 page lists the liked users' dynamics; liking from the row. */
    @Test
    public void likedUsersDynamicsAndLikeFromRow() {
        MainActivity main = start("13800000001");
        // dynamicPage selects tab 1 of the dynamic tab and returns the LikeListFragment's view.
        RecyclerView list = dynamicPage(main, 1, LikeListFragment.class).findViewById(R.id.id_recycler_view);
        only(list, "今天做了一桌菜，有人来尝尝吗？");

        tap(row(list, "今天做了一桌菜，有人来尝尝吗？").findViewById(R.id.id_ll_collect));
        // The liked post's id here is 2, and the like is stored for 10001.
        waitUntil("like stored", () -> DynamicsState.likedBy("2", "10001"));
        waitUntil("row's count", () -> "(1)".equals(((TextView) row(list, "今天做了一桌菜，有人来尝尝吗？")
                .findViewById(R.id.id_tv_collect_num)).getText().toString()));
    }

    /** A member with location allowed sees the dynamics nearby, ten a page. */
    @Test
    public void nearbyDynamicsForMember() {
        DynamicsState.addApprovedPosts("10004", "正定的动态", 11);
        // Location permissions are granted before start, so the nearby page loads posts instead of
        // showing the location panel.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start("13800000002");
        View page = dynamicPage(main, 2, VicinityListFragment.class);
        RecyclerView list = page.findViewById(R.id.id_recycler_view);
        row(list, "健身打卡第100天。");
        // Eleven added posts plus the seeded ones overflow the page, and exactly ten show at
        // first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.id_ll_no_message).getVisibility());
        SmartRefreshLayout refresh = page.findViewById(R.id.id_smart_refresh_layout);
        // One load-more brings the count to 15, the same split as the feed's paging.
        assertTrue(refresh.autoLoadMore());
        waitUntil("second page", () -> list.getAdapter().getItemCount() == 15);
    }

    /** The nearby page's gates: without location the panel asks for it; without membership the panel offers one. */
    @Test
    public void nearbyDynamicsGates() {
        MainActivity main = start("13800000001");
        View page = dynamicPage(main, 2, VicinityListFragment.class);
        // Without location permission, the page shows the panel asking for it.
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_ll_enable_positioning).getVisibility());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        SmartRefreshLayout refresh = page.findViewById(R.id.id_smart_refresh_layout);
        // After the grant, autoRefresh makes the page try again. This account then gets the
        // membership panel instead of posts.
        refresh.autoRefresh();
        View authority = page.findViewById(R.id.id_ll_enable_positioning_authority);
        waitUntil("membership panel", () -> authority.getVisibility() == View.VISIBLE);
        tap(page.findViewById(R.id.id_btn_enable_positioning_authority));
        assertEquals("com.callevo.love.ui.activity.member.OpenMemberActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A user's dynamics, from the feed's avatar through the user's page. */
    @Test
    public void usersDynamicsFromTheirPage() {
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        // The avatar opens the author's page, and that page's dynamic count opens the author's
        // list.
        tap(row(list, "健身打卡第100天。").findViewById(R.id.id_iv_head_portrait));
        Activity user = next(main);
        tap(view(user, R.id.id_ll_dynamic_number_more));
        Activity dynamics = next(user);
        // The author has this one post, so the list must hold only it.
        only(view(dynamics, R.id.id_recycler_view), "健身打卡第100天。");
    }

    /** My dynamics by review state, from the Mine tab. */
    @Test
    public void myDynamicsByReviewState() {
        Activity mine = fromMine("13800000001", R.id.id_ll_mine_dynamic);
        RecyclerView list = view(mine, R.id.id_recycler_view);
        row(list, "新的一周，加油。");
        TabLayout tabs = view(mine, R.id.mTabLayout);
        // Tab 1 holds the posts under review and tab 2 the rejected ones; each holds exactly one
        // seeded post.
        tabs.getTabAt(1).select();
        only(list, "这条动态还在审核中。");
        tabs.getTabAt(2).select();
        only(list, "这条动态被驳回了。");
    }

    /** The dynamics I liked, from the Mine tab. */
    @Test
    public void dynamicsILiked() {
        // 13800000002 liked exactly this one post.
        only(view(fromMine("13800000002", R.id.id_ll_mine_dynamic_collect), R.id.id_recycler_view), "新的一周，加油。");
    }

    /** Releasing's first gate: logged out, releasing asks for a login. */
    @Test
    public void releaseNeedsLogin() {
        // start(null) launches logged out.
        MainActivity main = start(null);
        tap(view(main, R.id.id_ll_dynamic));
        // The earlier dialog is kept, so the check proves that a new TipsLogInDialog appeared for
        // this tap.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(view(main, R.id.ll_publish_dynamic));
        assertTrue(dialog() != before && dialog() instanceof TipsLogInDialog);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** Releasing's second gate: with an incomplete profile, releasing asks to complete it. */
    @Test
    public void releaseNeedsCompleteProfile() {
        // 13800000007 is the account with an incomplete profile.
        MainActivity main = start("13800000007");
        tap(view(main, R.id.id_ll_dynamic));
        tap(view(main, R.id.ll_publish_dynamic));
        assertTrue(shows(dialog().getWindow().getDecorView(), "您尚未完善资料，请先完善！"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The checks before a request: an empty release, an empty comment in the details and in the feed's popup; what passes the limit is taken back. */
    @Test
    public void emptyTextIsRefused() throws Exception {
        MainActivity main = start("13800000001");
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        String id = DynamicsState.idOf("健身打卡第100天。");
        tap(row(list, "健身打卡第100天。").findViewById(R.id.id_ll_comment));
        // Sending from the popup with nothing typed is refused with a toast.
        tap(((ViewGroup) commentBar(listPage(main, DynamicListFragment.class))).getChildAt(1));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());

        tap(view(main, R.id.ll_publish_dynamic));
        Activity release = next(main);
        tap(view(release, R.id.id_btn_release));
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
        // The release box keeps at most 500 characters, and the details' comment box below keeps
        // 50.
        typePastLimit(view(release, R.id.circle_release_content_et), 500);

        DynamicDetailsActivity details = openDetails(main, "健身打卡第100天。");
        ((EditText) view(details, R.id.id_et_search)).setText("   ");
        tap(view(details, R.id.id_tv_search));
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        // A comment of only spaces is refused and nothing is stored.
        assertTrue(DynamicsState.comments(id).isEmpty());
        typePastLimit(view(details, R.id.id_et_search), 50);
    }

    /** Types one character at the end of a full box, then pastes three into a box one short: what passes the limit is taken back and the cursor stays at the end. */
    private static void typePastLimit(EditText box, int limit) {
        // First case with limit 500: a box full at 500 gets one more at the end, stays at 500, and
        // its cursor stays at 500.
        box.setText("字".repeat(limit));
        box.setSelection(limit);
        box.getText().insert(limit, "多");
        assertEquals(limit, box.length());
        assertEquals(limit, box.getSelectionStart());
        // Second case: 499 characters plus 3 pasted keeps only one of them, so the length is 500
        // and the cursor is at 500.
        box.setText("字".repeat(limit - 1));
        box.setSelection(limit - 1);
        box.getText().insert(limit - 1, "多多多");
        assertEquals(limit, box.length());
        assertEquals(limit, box.getSelectionStart());
    }

    /** The feed's gate: past the free views of the day, a row's details offer a membership. */
    @Test
    public void detailsBeyondFreeViewsOfferMembership() {
        MainActivity main = start("13800000001");
        // The free views are used up after launch, so only the tap on a row runs into the limit.
        DynamicsState.useUpFreeDetailViews("10001");
        tap(view(main, R.id.id_ll_dynamic));
        Dialog before = ShadowDialog.getLatestDialog();
        tap(row(view(main, R.id.recycler_view), "健身打卡第100天。"));
        // Comparing with the earlier dialog ensures the offer is a new dialog opened by this tap.
        waitUntil("offer", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shows(dialog().getWindow().getDecorView(), "今日免费查看动态次数已用完"));
        tapText(dialog().getWindow().getDecorView(), "在线购买");
        assertEquals("com.callevo.love.ui.activity.member.OpenMemberActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logged out, a row's like asks for a login and sends nothing. */
    @Test
    public void likeFromFeedNeedsLogin() {
        MainActivity main = start(null);
        tap(view(main, R.id.id_ll_dynamic));
        RecyclerView list = view(main, R.id.recycler_view);
        View like = row(list, "健身打卡第100天。").findViewById(R.id.id_ll_collect);
        Dialog before = ShadowDialog.getLatestDialog();
        tap(like);
        assertTrue(dialog() != before && dialog() instanceof TipsLogInDialog);
        // The like for post 4 must not reach the server while logged out.
        assertFalse(DynamicsState.likedBy("4", "10001"));
    }

    // ------------------------------------------------------------------ helpers

    /** The Mine tab's entry, opened. */
    private Activity fromMine(String phone, int entry) {
        // Starts the app as the given user, opens the Mine tab and returns the screen that the
        // entry starts.
        MainActivity main = start(phone);
        tap(view(main, R.id.id_ll_mine));
        tap(view(main, entry));
        return next(main);
    }

    /** The list shows this row and no other. */
    private static void only(RecyclerView list, String title) {
        // row first makes sure the title is laid out; the adapter's count must then settle at
        // exactly 1.
        row(list, title);
        waitUntil("only \"" + title + "\"", () -> list.getAdapter().getItemCount() == 1);
    }

    /** Tab 2's page at this index, chosen in its tabs. */
    private static <T extends Fragment> View dynamicPage(MainActivity main, int index, Class<T> type) {
        // Opens tab 2, selects the inner tab, and idles so the ViewPager creates that page before
        // its fragment is looked up.
        tap(view(main, R.id.id_ll_dynamic));
        TabLayout tabs = view(main, R.id.id_tab_dynamic);
        tabs.getTabAt(index).select();
        idle();
        return listPage(main, type).getView();
    }

    /** Starts the program (logged in when a phone is given) and lets the home tab's requests come back. */
    private MainActivity start(String phone) {
        // A null phone launches logged out; either way settle lets the home tab's requests come
        // back.
        MainActivity main = phone == null ? launch() : launchAs(phone);
        settle();
        return main;
    }

    /** Tab 2, then the row's details. */
    private DynamicDetailsActivity openDetails(MainActivity main, String title) {
        // Taps the dynamic tab only when the main frame does not already host DynamicFragment.
        if (main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof DynamicFragment == false) {
            tap(view(main, R.id.id_ll_dynamic));
        }
        tap(row(view(main, R.id.recycler_view), title));
        DynamicDetailsActivity details = next(main);
        waitForText(details, title);
        return details;
    }

    /** The page of DynamicFragment's ViewPager. */
    private static <T extends Fragment> T listPage(MainActivity main, Class<T> type) {
        // The pages are the child fragments of the fragment that main's frame hosts. Fails when
        // none of them has the requested type.
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The bar of the comment popup that the list opened last. */
    private static View commentBar(Object list) throws Exception {
        // Reads the private field mShowCommentPopupWindow. getDeclaredField does not search
        // superclasses, so the object's own class must declare that field.
        Field f = list.getClass().getDeclaredField("mShowCommentPopupWindow");
        f.setAccessible(true);
        PopupWindow popup = (PopupWindow) f.get(list);
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static void grantStorageAndCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** Answers the system picker that the screen opened with an image file, as the picker would. */
    private static void pickImage(Activity screen) throws Exception {
        // Polls for up to 15 seconds, idling the looper each round, for the activity started for a
        // result. The request must be an ACTION_GET_CONTENT intent.
        ShadowActivity.IntentForResult pick = null;
        long end = System.currentTimeMillis() + 15000;
        while (pick == null && System.currentTimeMillis() < end) {
            idle();
            pick = shadowOf(screen).getNextStartedActivityForResult();
        }
        assertNotNull("picker opened", pick);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // An 8x8 PNG is written to the screen's cache directory and returned as a file URI with
        // RESULT_OK.
        File image = new File(screen.getCacheDir(), "pick.png");
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(img, "png", image);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares the whole id_tv_content text among the laid-out children only, so a row that is off
     * screen gives null.
     */
    private static View findRow(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.id_tv_content);
            if (content != null && title.equals(content.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** The row that shows this text; scrolls the list until it is laid out. */
    private static View row(RecyclerView list, String title) {
        // Each waiting round scrolls to the position just past the last laid-out child, wrapping
        // with modulo. For example, with 10 items, the first shown at 6 and 4 children, (6+4)%10 =
        // 0, so the list goes back to the top.
        waitUntil("row \"" + title + "\"", () -> {
            if (findRow(list, title) != null) return true;
            RecyclerView.Adapter<?> a = list.getAdapter();
            if (a != null && a.getItemCount() > 0) {
                int first = list.getChildCount() == 0 ? 0 : list.getChildAdapterPosition(list.getChildAt(0));
                list.scrollToPosition((first + list.getChildCount()) % a.getItemCount());
            }
            return false;
        });
        return findRow(list, title);
    }

    /** Clicks the visible text in the view tree. */
    private static void tapText(View root, String text) {
        // Fails with the missing text's name when no shown view carries it.
        View v = findText(root, text);
        assertNotNull("\"" + text + "\" shown", v);
        tap(v);
    }

    private static View findText(View v, String text) {
        // Unlike shows, this matches the whole text exactly, so 删除 does not match a longer label
        // that contains it.
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static boolean shows(View root, String text) {
        // Matches by substring over all texts that the inherited texts helper collects under the
        // root.
        return texts(root).stream().anyMatch(t -> t.contains(text));
    }

    private static Dialog dialog() {
        // The latest dialog must exist and be showing before a test reads or taps it.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        assertTrue(d.isShowing());
        return d;
    }
}
