/*
 * Hosts three swipeable lists under a TabLayout, plus a release button, and keeps the tabs and the
 * ViewPager in step through two listeners. Pages after the first are gated by a login check.
 * initView builds the tabs from mTitleDatas and the pages in the same order, so a title's index in
 * mTitleDatas is also its page index. initListener attaches to the views found in initView and so
 * must run after it. The release button runs a double-click check, a login check and a profile
 * check before opening the release screen.
 */
package com.callevo.love.ui.fragment.mine;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.callevo.love.R;
import com.callevo.love.adapter.mine.TabFragmentPagerAdapter;
import com.callevo.love.ui.activity.dynamic.DynamicReleaseActivity;
import com.callevo.love.ui.fragment.dynamic.DynamicListFragment;
import com.callevo.love.ui.fragment.dynamic.LikeListFragment;
import com.callevo.love.ui.fragment.dynamic.VicinityListFragment;
import com.callevo.love.utlis.CheckLoginDialog;
import com.google.android.material.tabs.TabLayout;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.UiManager;

import java.util.ArrayList;

/**
 * 动态：动态 | 喜欢 | 附近 三个列表，右上角发布动态
 */
public class DynamicFragment extends BaseFragment {

    TabLayout mTabDynamic;
    ViewPager mVpDynamic;
    TextView mTvRelease;
    private ArrayList<String> mTitleDatas;
    /**
     * Tab objects in title order, so either listener can select a tab by page index.
     */
    private ArrayList<TabLayout.Tab> mTabList;

    @Override
    protected int initLayout() {
        return R.layout.fragment_dynamic;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTabDynamic = getContentView().findViewById(R.id.id_tab_dynamic);
        mVpDynamic = getContentView().findViewById(R.id.id_vp_dynamic);
        mTvRelease = getContentView().findViewById(R.id.id_tv_dynamic_release);

        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("动态");
        mTitleDatas.add("喜欢");
        mTitleDatas.add("附近");
        mTabList = new ArrayList<>();
        // One tab per title. This order must match the fragment order added below, or tabs and
        // pages drift apart.
        for (String title : mTitleDatas) {
            TabLayout.Tab tab = mTabDynamic.newTab().setText(title);
            mTabList.add(tab);
            mTabDynamic.addTab(tab);
        }

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
        fragmentArrayList.add(new DynamicListFragment());
        fragmentArrayList.add(new LikeListFragment());
        fragmentArrayList.add(new VicinityListFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        mVpDynamic.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragmentArrayList));
        // Starts on the first tab and page, the only one that needs no login.
        mTabDynamic.selectTab(mTabList.get(0));
        mVpDynamic.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mVpDynamic.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // 喜欢、附近要登录，滑过去时也检查
                if (i > 0 && !CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    // Jumping back fires onPageSelected again with 0, which skips the login check
                    // and selects the first tab.
                    mVpDynamic.setCurrentItem(0);
                    return;
                }
                // Selecting the tab fires onTabSelected. Its current-item check below stops this
                // from bouncing back and forth.
                mTabDynamic.selectTab(mTabList.get(i));
            }
        });
        mTabDynamic.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is found by the tab's text. Text not in mTitleDatas gives -1, and then
                // the pager is left alone.
                int i = mTitleDatas.indexOf(tab.getText().toString());
                if (i > 0 && !CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    mTabDynamic.selectTab(mTabList.get(0));
                    return;
                }
                // Skipped when the swipe itself chose this tab, because the pager is already on
                // that page.
                if (i >= 0 && mVpDynamic.getCurrentItem() != i) {
                    mVpDynamic.setCurrentItem(i);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mTvRelease.setOnClickListener(this::onClick);
    }

    /**
     * 发布动态：与动态列表的发布按钮相同的检查
     */
    public void onClick(View view) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
            return;
        }
        // When isTheDataPerfect returns true, stop here without opening the release screen.
        if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
            return;
        }
        UiManager.startActivity(mActivity, DynamicReleaseActivity.class);
    }
}
