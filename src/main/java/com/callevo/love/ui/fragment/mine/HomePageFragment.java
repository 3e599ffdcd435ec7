/*
 * Builds the home screen: a scrollable strip of five tabs over a ViewPager of five child
 * fragments, where tab i and page i stand for the same list. initView creates both in matching
 * order. initListener keeps them in step both ways: a swipe selects the matching tab, and
 * selecting a tab moves the pager to the page whose title it carries. The nearby tab and the
 * search button both pass a login check first, and the search button then asks the hosting
 * MainActivity to run its animation.
 */
package com.callevo.love.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.love.ui.fragment.home.ActivePersonFragment;
import com.callevo.love.ui.fragment.home.MemberRecommendationFragment;
import com.callevo.love.ui.fragment.home.NewPeopleFragment;
import com.callevo.love.ui.fragment.home.TopRecommendationFragment;
import com.callevo.love.ui.fragment.home.VicinityNearbyUserFragment;
import com.callevo.love.utlis.CheckLoginDialog;
import com.radish.framelibrary.base.BaseFragment;

import java.util.ArrayList;

public class HomePageFragment extends BaseFragment {

    @BindView(R.id.id_tab_home_page)
    TabLayout mTabHomePage;
    @BindView(R.id.id_ll_home_search)
    ImageView mLlHomeSearch;
    @BindView(R.id.id_vp_fragment)
    ViewPager mVpFragment;
    @BindView(R.id.id_ll_home_page)
    LinearLayout mLlHomePage;
    ArrayList<Fragment> fragmentArrayList;

    /**
     * Tabs in the same order as mTitleDatas, kept so the page listener can select a tab by page
     * index.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Tab titles. onTabSelected finds the page index by comparing a tab's text against these, so
     * the five titles must stay distinct.
     */
    private ArrayList<String> mTitleDatas;
    //定义Viewpager 适配器
    TabFragmentPagerAdapter tabFragmentPagerAdapter;

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_home_page;
    }

    @Override
    protected void initView() {
        setTabLayoutView();
    }

    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("首页");
        mTitleDatas.add("会员推荐");
        mTitleDatas.add("新人");
        mTitleDatas.add("活跃");
        mTitleDatas.add("附近");

        // Scrollable mode lets the five titles run past the strip width instead of being squeezed
        // to fit.
        mTabHomePage.setTabMode(TabLayout.MODE_SCROLLABLE);


        mTabList = new ArrayList<TabLayout.Tab>();
        mTabList.add(mTabHomePage.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabHomePage.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabHomePage.newTab().setText(mTitleDatas.get(2)));
        mTabList.add(mTabHomePage.newTab().setText(mTitleDatas.get(3)));
        mTabList.add(mTabHomePage.newTab().setText(mTitleDatas.get(4)));
        mTabHomePage.addTab(mTabList.get(0));
        mTabHomePage.addTab(mTabList.get(1));
        mTabHomePage.addTab(mTabList.get(2));
        mTabHomePage.addTab(mTabList.get(3));
        mTabHomePage.addTab(mTabList.get(4));

        // The first tab is selected before the pager exists and again at the end, so that tab and
        // page both start at index 0.
        mTabHomePage.selectTab(mTabList.get(0));

        fragmentArrayList = new ArrayList();
        // Fragment order must match mTitleDatas, because selecting title i moves the pager to page
        // i.
        fragmentArrayList.add(new TopRecommendationFragment());
        fragmentArrayList.add(new MemberRecommendationFragment());
        fragmentArrayList.add(new NewPeopleFragment());
        fragmentArrayList.add(new ActivePersonFragment());
        fragmentArrayList.add(new VicinityNearbyUserFragment());

        //定义Viewpager 适配器
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentArrayList);
        // The adapter uses the child fragment manager, so the pages belong to this fragment rather
        // than to the activity.
        mVpFragment.setAdapter(tabFragmentPagerAdapter);


        mTabHomePage.selectTab(mTabList.get(0));
        mVpFragment.setCurrentItem(0);

    }

    @Override
    protected void initListener() {
        mVpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Mirrors a swipe onto the tab strip. This fires onTabSelected, which sets the
                // pager to the page it already shows; for the nearby page it also runs the login
                // check.
                mTabHomePage.selectTab(mTabList.get(i));
            }


            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mTabHomePage.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab text must not be null, and every tab created in setTabLayoutView has a
                // title.
                String titleString = tab.getText().toString();
                // The page index is recovered from the title; text that matches no title leaves
                // the pager where it is.
                if (mTitleDatas.get(0).equals(titleString)) {
                    mVpFragment.setCurrentItem(0);
                } else if (mTitleDatas.get(1).equals(titleString)) {
                    mVpFragment.setCurrentItem(1);
                } else if (mTitleDatas.get(2).equals(titleString)) {
                    mVpFragment.setCurrentItem(2);
                } else if (mTitleDatas.get(3).equals(titleString)) {
                    mVpFragment.setCurrentItem(3);
                } else if (mTitleDatas.get(4).equals(titleString)) {
                    // The nearby page needs a login. If the check fails, the tab strip and the
                    // pager go back to the page shown before; a swipe reaches it only from page 3.
                    if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                        mVpFragment.setCurrentItem(4);
                    } else {
                        // For example, when swiping from page 3 to 4 without a login, the pager
                        // already shows 4, so min(4, 3) selects tab 3. That tab's own
                        // onTabSelected then moves the pager back to 3.
                        mTabHomePage.selectTab(mTabList.get(Math.min(mVpFragment.getCurrentItem(), 3)));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @OnClick(R.id.id_ll_home_search)
    public void onClick(View view) {
        // Only the search view is wired to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.id_ll_home_search:
                // When the login check returns false, nothing more happens. When it passes, the
                // cast requires the host activity to be a MainActivity.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再修改信息。")) {
                    ((MainActivity) getLifecycleActivity()).inAnimator();
                }
                break;
        }
    }

    @Override
    protected void initData() {

    }
}
