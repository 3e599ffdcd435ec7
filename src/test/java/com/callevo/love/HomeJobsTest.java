package com.callevo.love;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callevo.love.ui.activity.homepage.QueryUserActivity;
import com.callevo.love.ui.activity.homepage.RecommendedDetailsActivity;
import com.callevo.love.ui.activity.member.OpenMemberToppingActivity;
import com.callevo.love.ui.fragment.home.TopRecommendationFragment;
import com.callevo.love.ui.fragment.mine.HomePageFragment;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.banner.BannerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** C1–C7: the home tab's lists, the top-recommendation purchase, nearby users and the search panel. */
public class HomeJobsTest extends AppTestSupport {

    @Test
    public void homeShowsBannerPinnedStripAndListThatRefreshesAndLoadsMore() {
        MainActivity main = launchAs("13800000001");
        Fragment home = homePage(main, TopRecommendationFragment.class);
        RecyclerView list = home.getView().findViewById(R.id.id_recycler_view_recommend);
        waitUntil("three women in the list", () -> count(list) == 3);
        RecyclerView pinned = home.getView().findViewById(R.id.id_recycler_view_home_recommend);
        waitUntil("the pinned strip", () -> count(pinned) == 1);
        assertTrue(texts(row(pinned, 0)).contains("李娜"));
        BannerView banner = home.getView().findViewById(R.id.id_banner_view_home_page);
        waitUntil("two home ads", () -> ((ViewPager) banner.getChildAt(0)).getAdapter() != null
                && ((ViewPager) banner.getChildAt(0)).getAdapter().getCount() == 2);

        SmartRefreshLayout refresh = home.getView().findViewById(R.id.id_smart_refresh_layout_home_page);
        refresh.autoLoadMore();
        settle();
        assertEquals(3, count(list));
        assertEquals(3, distinctUsers(list));
        refresh.autoRefresh();
        settle();
        assertEquals(3, count(list));

        row(list, 0).performClick();
        RecommendedDetailsActivity details = next(main);
        waitForText(details, "Ta的动态");
    }

    @Test
    public void topRecommendationSlotOpensToppingPurchase() {
        MainActivity main = launchAs("13800000001");
        Fragment home = homePage(main, TopRecommendationFragment.class);
        home.getView().findViewById(R.id.id_ll_add_recommend).performClick();
        Activity topping = next(main);
        assertTrue(topping instanceof OpenMemberToppingActivity);
    }

    @Test
    public void topRecommendationSlotAsksAGuestToLogIn() {
        MainActivity main = launch();
        Fragment home = homePage(main, TopRecommendationFragment.class);
        home.getView().findViewById(R.id.id_ll_add_recommend).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请先登录/注册了再查看信息。"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    // ------------------------------------------------------------------ helpers

    /** One of the home tab's pages, by class, once its view exists. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T homePage(MainActivity main, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!(f instanceof HomePageFragment) || !f.isAdded()) continue;
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** Selects one of the home tab's tabs by its title. */
    static void selectHomeTab(MainActivity main, String title) {
        TabLayout tabs = main.findViewById(R.id.id_tab_home_page);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        }
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row at a position, laid out as the screen would lay it out. */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
            holder = list.findViewHolderForAdapterPosition(position);
        }
        return holder.itemView;
    }

    static int distinctUsers(RecyclerView list) {
        Set<String> names = new HashSet<>();
        for (int i = 0; i < count(list); i++) names.add(String.join("|", texts(row(list, i))));
        return names.size();
    }

    /** Clicks the shown text view whose text is exactly this. */
    static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        v.performClick();
    }

    static View findText(View root, String text) {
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
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }
}
