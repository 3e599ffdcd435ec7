/*
 * Robolectric tests that drive the home tab of MainActivity, either logged in by phone number or
 * as a guest. Each test finds a home page's child fragment with homePage and waits with waitUntil
 * until the lists fill, counted through their adapters. Rows are laid out with row so their texts
 * can be read, and a tap is followed into the started activity with next. Nearby tests grant
 * location permission and plant a last known network fix before the nearby tab loads. Search tests
 * work the picker dialogs and the address popup through choose and pickAddress.
 */
package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.love.ui.activity.homepage.QueryUserActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.member.OpenMemberToppingActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.ui.fragment.home.ActivePersonFragment;
import com.callevo.love.ui.fragment.home.MemberRecommendationFragment;
import com.callevo.love.ui.fragment.home.NewPeopleFragment;
import com.callevo.love.ui.fragment.home.TopRecommendationFragment;
import com.callevo.love.ui.fragment.home.VicinityNearbyUserFragment;
import com.callevo.love.ui.fragment.mine.HomePageFragment;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.widget.seekBar.RangeSeekBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The home tab's lists, the top-recommendation purchase, nearby users and the search panel. */
public class HomeJobsTest extends AppTestSupport {

    @Test
    public void homeShowsBannerPinnedStripAndListThatRefreshesAndLoadsMore() {
        // No tab is selected here, so the test expects the top-recommendation page to exist as
        // soon as the user is logged in.
        MainActivity main = launchAs("13800000001");
        Fragment home = homePage(main, TopRecommendationFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.id_recycler_view_recommend);
        // count gives -1 until an adapter is set, so this wait can't pass early on a list that has
        // no adapter yet.
        waitUntil("three women in the list", () -> count(list) == 3);
        RecyclerView pinned = home.getView().findViewById(R.id.id_recycler_view_home_recommend);
        waitUntil("the pinned strip", () -> count(pinned) == 1);
        assertTrue(texts(row(pinned, 0)).contains("李娜"));
        BannerView banner = home.getView().findViewById(R.id.id_banner_view_home_page);
        // The banner's first child is taken as its ViewPager, and its adapter is null-checked
        // before getCount, so the wait keeps polling until both ads are loaded.
        waitUntil("two home ads", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);
        RecyclerView notices = home.getView().findViewById(R.id.id_rv_notice);
        waitUntil("the announcements", () -> texts(notices).contains("邀请好友注册，双方各得20玫瑰"));
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.id_ll_notices).getVisibility());

        SmartRefreshLayout refresh = home.getView().findViewById(R.id.id_smart_refresh_layout_home_page);
        // Loading more leaves three rows, and distinctUsers also finds three, so no further page
        // is appended and no row is repeated.
        refresh.autoLoadMore();
        settle();
        assertEquals(3, count(list));
        assertEquals(3, distinctUsers(list));
        // A refresh replaces the rows rather than appending them: the count stays 3, not 6.
        refresh.autoRefresh();
        settle();
        assertEquals(3, count(list));

        // row lays the list out first, so the view holder for position 0 exists to be tapped.
        tap(row(list, 0));
        RecommendedDetailsActivity details = next(main);
        waitForText(details, "Ta的动态");
    }

    @Test
    public void topRecommendationSlotOpensToppingPurchase() {
        MainActivity main = launchAs("13800000001");
        Fragment home = homePage(main, TopRecommendationFragment.class);
        home.getView().findViewById(R.id.id_ll_add_recommend).performClick();
        Activity topping = next(main);
        // next is generic, so the instanceof check is what proves which screen opened.
        assertTrue(topping instanceof OpenMemberToppingActivity);
    }

    @Test
    public void topRecommendationSlotAsksAGuestToLogIn() {
        // launch() logs nobody in, so the slot shows the login prompt instead of opening the
        // topping purchase.
        MainActivity main = launch();
        Fragment home = homePage(main, TopRecommendationFragment.class);
        home.getView().findViewById(R.id.id_ll_add_recommend).performClick();
        assertEquals("请先登录/注册了再查看信息。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_content)).getText().toString());
        // A null next-started activity shows that the guest's click navigated nowhere.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void memberRecommendationsListMembersAndLoadMoreAddsNoneTwice() {
        // pagedTab expects exactly these names, in this order, as the first rows.
        pagedTab(launchAs("13800000001"), "会员推荐", MemberRecommendationFragment.class, "李娜", "王芳");
    }

    @Test
    public void newUsersListThoseWhoJoinedLatelyNewestFirst() {
        pagedTab(launchAs("13800000001"), "新人", NewPeopleFragment.class, "陈静", "王芳");
    }

    @Test
    public void activeUsersListThoseActiveThisWeek() {
        pagedTab(launchAs("13800000001"), "活跃", ActivePersonFragment.class, "李娜", "陈静", "王芳");
    }

    @Test
    public void nearbyUsersFromTheDevicesLocation() {
        // Permission is granted before launch and the fix is planted before the tab is selected,
        // so the nearby page finds both when it loads.
        allowLocation();
        MainActivity main = launchAs("13800000004");
        deviceAt(38.0450, 114.5100);
        selectHomeTab(main, "附近");
        Fragment nearby = homePage(main, VicinityNearbyUserFragment.class);
        RecyclerView list = nearby.getView().findViewById(R.id.id_recycler_view_recommend);
        waitUntil("two women within the radius", () -> count(list) == 2);
        assertTrue(texts(row(list, 0)).contains("李娜"));
        assertTrue(texts(row(list, 1)).contains("王芳"));
        // The list settles before the second row is laid out and tapped.
        settle();
        tap(row(list, 1));
        RecommendedDetailsActivity details = next(main);
        waitForText(details, "王芳");
    }

    /** A guest is asked to log in on the nearby tab, and the tabs and pages stay on the page shown, whether tapped or swiped. */
    @Test
    public void nearbyTabAsksAGuestToLogInAndKeepsTabsAndPagesTogether() {
        MainActivity main = launch();
        ViewPager pager = main.findViewById(R.id.id_vp_fragment);
        TabLayout tabs = main.findViewById(R.id.id_tab_home_page);
        selectHomeTab(main, "附近");
        assertEquals("请先登录/注册了再查看信息。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_content)).getText().toString());
        // The guest's tap on the nearby tab is refused: the pager and the tab strip both stay on
        // page 0.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, tabs.getSelectedTabPosition());
        // Moving from 3 to 4 is not kept; both pager and tab strip end on 3, still in step with
        // each other.
        pager.setCurrentItem(3);
        pager.setCurrentItem(4);
        settle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(3, tabs.getSelectedTabPosition());
    }

    @Test
    public void nearbyUsersWithoutLocationPermissionShowThePermissionPanel() {
        // No allowLocation here, so the page shows the permission panel and hides the list.
        MainActivity main = launchAs("13800000004");
        selectHomeTab(main, "附近");
        Fragment nearby = homePage(main, VicinityNearbyUserFragment.class);
        View panel = nearby.getView().findViewById(R.id.id_ll_enable_positioning);
        waitUntil("the permission panel", panel::isShown);
        assertFalse(nearby.getView().findViewById(R.id.id_recycler_view_recommend).isShown());
        tap(nearby.getView().findViewById(R.id.id_btn_enable_positioning));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("查看附近的人需要获取您的位置信息", ((TextView) dialog.findViewById(R.id.id_tv_content)).getText().toString());
        // the system asks for the location, and the user allows it
        tap(dialog.findViewById(R.id.id_tv_dialog_sure));
        // Robolectric records the permission request instead of showing a system prompt; the
        // record supplies the request code and the permissions to answer.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertNotNull(request);
        // Permission and fix are in place before the result is delivered, so whatever the result
        // triggers can read them.
        allowLocation();
        deviceAt(38.0450, 114.5100);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is answered as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The result goes to the activity; the nearby list filling to 2 shows it reached the page.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        RecyclerView list = nearby.getView().findViewById(R.id.id_recycler_view_recommend);
        waitUntil("the nearby users", () -> count(list) == 2);
        assertFalse(panel.isShown());
    }

    @Test
    public void nearbyUsersRefusedToANonMemberShowTheMembershipPanel() {
        allowLocation();
        // Same permission and fix as the nearby test, but for this user the authority panel shows
        // instead of the list.
        MainActivity main = launchAs("13800000001");
        deviceAt(38.0450, 114.5100);
        selectHomeTab(main, "附近");
        Fragment nearby = homePage(main, VicinityNearbyUserFragment.class);
        View authority = nearby.getView().findViewById(R.id.id_ll_enable_positioning_authority);
        waitUntil("the membership panel", authority::isShown);
        nearby.getView().findViewById(R.id.id_btn_enable_positioning_authority).performClick();
        assertTrue(next(main) instanceof OpenMemberActivity);
    }

    @Test
    public void searchPanelCriteriaFindUsersWhoseDetailsOpen() {
        MainActivity main = launchAs("13800000001");
        tap(main.findViewById(R.id.id_ll_home_search));
        // The search panel opens inside MainActivity; no new activity is started until the
        // determine button.
        assertTrue(main.findViewById(R.id.id_ll_mine_release).isShown());
        tap(main.findViewById(R.id.id_ll_other_age));
        Dialog age = ShadowDialog.getLatestDialog();
        ((RangeSeekBar) age.findViewById(R.id.id_range_seek_bar)).setProgress(25, 35);
        age.findViewById(R.id.id_tv_dialog_sure).performClick();
        tap(main.findViewById(R.id.id_ll_other_height));
        // The height dialog is confirmed unchanged, so its default range is part of the query.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_dialog_sure).performClick();
        tap(main.findViewById(R.id.id_ll_annual_income));
        choose("10W～20W");
        tap(main.findViewById(R.id.id_ll_marital_status));
        choose("未婚，不接受离异");
        tap(main.findViewById(R.id.id_ll_registered_residence));
        // Positions 2, 0, 1 choose province, city and district; here they produce "河北省 石家庄市 桥西区".
        pickAddress(2, 0, 1);
        tap(main.findViewById(R.id.id_ll_other_working_life));
        // The working-life field uses the same address popup and the same positions.
        pickAddress(2, 0, 1);
        assertEquals("25岁-35岁", ((TextView) main.findViewById(R.id.id_tv_other_age)).getText().toString());
        assertEquals("河北省 石家庄市 桥西区", ((TextView) main.findViewById(R.id.id_tv_registered_residence)).getText().toString());
        tap(main.findViewById(R.id.id_btn_determine));

        QueryUserActivity query = next(main);
        RecyclerView results = query.findViewById(R.id.mRecyclerView);
        waitUntil("one result", () -> count(results) == 1);
        assertTrue(texts(row(results, 0)).contains("李娜"));
        tap(row(results, 0));
        RecommendedDetailsActivity details = next(query);
        waitForText(details, "李娜");
    }

    @Test
    public void searchWithNoMatchShowsTheEmptyPanelAndHint() {
        MainActivity main = launchAs("13800000001");
        tap(main.findViewById(R.id.id_ll_home_search));
        tap(main.findViewById(R.id.id_ll_marital_status));
        // This marital status alone matches nobody, which brings the empty panel and the hint
        // toast.
        choose("离异有小孩，跟自己");
        tap(main.findViewById(R.id.id_btn_determine));
        QueryUserActivity query = next(main);
        View empty = query.findViewById(R.id.id_ll_no_message);
        waitUntil("the empty panel", empty::isShown);
        assertEquals("您可以降低下择偶要求试一试~~~", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    /** Picks an entry of the latest single-choice dialog. */
    static void choose(String item) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            // Only exact matches are clicked, and the position doubles as the id; with no match
            // nothing is clicked and nothing fails, and with no break every duplicate would be
            // clicked.
            if (item.equals(items.getItemAtPosition(i))) items.performItemClick(null, i, i);
        }
    }

    /** Picks province, city and district in the address popup, then confirms. */
    static void pickAddress(int... positions) {
        // The popup is taken from the application's shadow as its latest popup window; the address
        // picker sits inside its content view.
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.apvAddress);
        ListView items = findList(picker);
        // Each position is clicked on that one list in turn: province, then city, then district.
        for (int p : positions) items.performItemClick(null, p, p);
        // Confirmation is found by its exact text, and clickText fails if it is absent.
        clickText(picker, "确定");
    }

    /**
     * Depth-first search that returns the first ListView under root, or null if there is none.
     */
    static ListView findList(View root) {
        if (root instanceof ListView) return (ListView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) root).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** Opens a home tab whose list pages; checks its users in order and that load-more repeats none. */
    static void pagedTab(MainActivity main, String title, Class<? extends Fragment> type, String... names) {
        selectHomeTab(main, title);
        Fragment page = homePage(main, type);
        RecyclerView list = page.getView().findViewById(R.id.id_recycler_view_recommend);
        // The tab's list must hold exactly as many rows as names are given.
        waitUntil(title + " list", () -> count(list) == names.length);
        for (int i = 0; i < names.length; i++) assertTrue(texts(row(list, i)).contains(names[i]));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.id_smart_refresh_layout_home_page)).autoLoadMore();
        settle();
        // Load-more must leave the count unchanged, so no user is added twice.
        assertEquals(names.length, count(list));
        tap(row(list, 0));
        RecommendedDetailsActivity details = next(main);
        waitForText(details, names[0]);
    }

    /** The device's last network location, as the location service reports it. */
    static void deviceAt(double latitude, double longitude) {
        // A network-provider fix stamped with the current time, stored as the last known location
        // rather than sent as a live update.
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    /** The user allowed the app's location permission earlier. */
    static void allowLocation() {
        // Both fine and coarse location are granted, so a check for either one passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** One of the home tab's pages, by class, once its view exists. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homePage(MainActivity main, Class<T> type) {
        // A one-element array because the lambda can't assign a local variable.
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // Only added HomePageFragment instances are searched; their child managers hold
                // the tab pages.
                if (!(f instanceof HomePageFragment) || !f.isAdded()) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    // A child counts only once its view exists, so callers can call getView at
                    // once; if several match, the last one wins.
                    if (type.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        // Only children that passed type.isInstance are stored, so the cast matches T.
        return (T) found[0];
    }

    /** Selects one of the home tab's tabs by its title. */
    static void selectHomeTab(MainActivity main, String title) {
        TabLayout tabs = main.findViewById(R.id.id_tab_home_page);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a null tab text into "null" instead of throwing; with no break,
            // every tab with the title is selected.
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
    }

    static int count(RecyclerView list) {
        // -1 for a missing adapter keeps "not loaded yet" apart from an empty list at 0.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, laid out as the screen would lay it out. */
    static View row(RecyclerView list, int position) {
        // The list is measured 1080 px wide and up to 20000 px high so every row gets laid out;
        // findViewHolderForAdapterPosition returns null for an unlaid row, which would throw here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static int distinctUsers(RecyclerView list) {
        Set<String> names = new HashSet<>();
        // Each row's texts are joined with "|" into one key, so rows with identical texts count
        // once; three rows, two of them alike, give 2.
        for (int i = 0; i < count(list); i++) names.add(String.join("|", texts(row(list, i))));
        return names.size();
    }

    /** Clicks the shown text view whose text is exactly this. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        // The error lists every text under root, to show what was there instead.
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        v.performClick();
    }

    static View findText(View root, String text) {
        // The match is exact, not contains; the search is depth-first and returns the first hit or
        // null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    static List<String> dialogTexts() {
        // Texts from the whole decor view of the latest dialog, not just its content view.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
