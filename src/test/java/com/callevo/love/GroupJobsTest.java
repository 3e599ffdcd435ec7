package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.callevo.love.ui.activity.group.GroupDetailsActivity;
import com.callevo.love.ui.fragment.group.GroupDynamicListFragment;
import com.callevo.love.ui.fragment.group.QualityGuestsFragment;
import com.callevo.love.ui.fragment.mine.GroupFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.GroupState;

/** Groups (E1–E9): the group tab, a group's page, joining, guests and group dynamics. */
public class GroupJobsTest extends AppTestSupport {

    /** E1: the group tab lists the server's groups; a tap opens the group's page with its header. */
    @Test
    public void groupTabListsTheGroupsAndOpensOne() {
        MainActivity main = launchAs("13800000001");
        view(main, R.id.id_ll_chat_group).performClick();
        RecyclerView list = fragmentView(main, GroupFragment.class, R.id.id_recycler_view);
        waitUntil("three groups", () -> list.getAdapter().getItemCount() == 3);
        waitForText(main, "会员精英群");
        GroupDetailsActivity group = openGroup(main, 0);
        assertTrue(shows(group, "同城交友群"));
        assertTrue(shows(group, "成员3|热度160"));
        assertTrue(shows(group, "欢迎大家，文明交友。"));
    }

    /** E1: a logged-out user tapping the group tab gets the login prompt, not the list. */
    @Test
    public void groupTabAsksALoggedOutUserToLogIn() {
        MainActivity main = launch();
        view(main, R.id.id_ll_chat_group).performClick();
        assertTrue(dialogShows("请先登录/注册了再查看信息。"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.mFrameLayout) instanceof GroupFragment);
    }

    /** E2: a member sees the guests tab, then the group's dynamics and the publish button on the other tab. */
    @Test
    public void groupPageShowsGuestsThenDynamicsTab() {
        GroupDetailsActivity group = openGroup(launchAs("13800000002"), 0);
        waitForText(group, "王芳");
        assertTrue(shows(group, "赵磊"));
        assertEquals(View.GONE, bottomButton(group, R.id.id_ll_join_group).getVisibility());
        selectTab(group, "群动态");
        waitForText(group, "周六有一起去看展的吗？");
        assertTrue(shows(group, "群里的朋友们好！"));
        assertEquals(View.VISIBLE, bottomButton(group, R.id.id_ll_publish_dynamic).getVisibility());
    }

    /** E3: a non-member joins: the server adds them and the page closes with its message. */
    @Test
    public void joiningAGroupMakesTheUserAMember() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 0);
        assertEquals(View.GONE, bottomButton(group, R.id.id_ll_publish_dynamic).getVisibility());
        bottomButton(group, R.id.id_ll_join_group).performClick();
        waitUntil("the page to close", group::isFinishing);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(GroupState.isMember(1, "10001"));
    }

    /** E3: joining a real-name-only group without real-name verification shows the server's gate. */
    @Test
    public void joiningARealNameGroupUnverifiedShowsTheGate() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 1);
        bottomButton(group, R.id.id_ll_join_group).performClick();
        waitUntil("gate dialog", () -> dialogShows("该群仅限实名认证用户加入，请先完成实名认证"));
        assertTrue(dialogShows("实名认证"));
        assertFalse(group.isFinishing());
        assertFalse(GroupState.isMember(2, "10001"));
    }

    /** E4: a member opens a guest's details from the guests tab. */
    @Test
    public void memberOpensAGuestsDetails() {
        GroupDetailsActivity group = openGroup(launchAs("13800000003"), 0);
        RecyclerView guests = fragmentView(group, QualityGuestsFragment.class, R.id.mRecyclerView);
        waitForText(group, "李娜");
        row(guests, 0).findViewById(R.id.content).performClick();
        Activity details = next(group);
        assertEquals("RecommendedDetailsActivity", details.getClass().getSimpleName());
        waitForText(details, "喜欢读书和旅行，期待温暖的你。");
    }

    /** E4: a non-member tapping a guest is told to join first, and nothing opens. */
    @Test
    public void nonMemberCannotOpenAGuest() {
        GroupDetailsActivity group = openGroup(launchAs("13800000001"), 0);
        RecyclerView guests = fragmentView(group, QualityGuestsFragment.class, R.id.mRecyclerView);
        waitForText(group, "李娜");
        row(guests, 0).findViewById(R.id.content).performClick();
        assertEquals("请先申请加入群聊", ShadowToast.getTextOfLatestToast());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(group).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the group tab and the group at the given row. */
    private GroupDetailsActivity openGroup(MainActivity main, int position) {
        view(main, R.id.id_ll_chat_group).performClick();
        RecyclerView list = fragmentView(main, GroupFragment.class, R.id.id_recycler_view);
        waitUntil("the group list", () -> list.getAdapter().getItemCount() > position);
        row(list, position).performClick();
        return next(main);
    }

    private static void selectTab(Activity activity, String text) {
        TabLayout tabs = view(activity, R.id.mTabLayout);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (text.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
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
        hit.performClick();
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
