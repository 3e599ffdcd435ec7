/*
 * Shows a home page inside a pull-to-refresh layout, with a closable ad banner, a notice strip, a
 * horizontal list of topped users and a vertical, paged list of recommended users. initData builds
 * both adapters over two lists owned by the fragment, then calls setHomePage, which starts the
 * banner, notice, top-list and first-page requests. Pull-to-refresh repeats setHomePage, and
 * load-more raises page and fetches the next page. The refresh and LoadMore flags are set before a
 * list request; the response handler reads them to choose between replacing and appending, then
 * clears them. HomesRefreshBus events can trigger a refresh, remove a user's entries, or refetch
 * one user and swap in the result.
 */
package com.callevo.love.ui.fragment.home;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.callevo.love.adapter.businesscard.ManufacturerBannerAdapter;
import com.callevo.love.adapter.homepage.HomeRecommendRecyclerAdapter;
import com.callevo.love.adapter.homepage.TopHomeRecommendRecyclerAdapter;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.advertisement.AdvertisementBean;
import com.callevo.love.entity.advertisement.AdvertisementListBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.RecommendationListBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.ui.activity.member.OpenMemberToppingActivity;
import com.callevo.love.utlis.AdClickUitls;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.NoticeUtil;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.utlis.SharedPreferencesHelper;
import com.callevo.love.view.AutoPollRecyclerView;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.banner.BannerView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopRecommendationFragment extends BaseFragment {
    @BindView(R.id.id_banner_view_home_page)
    BannerView mBannerViewHomePage;
    @BindView(R.id.id_recycler_view_home_recommend)
    RecyclerView mRecyclerViewHomeRecommend;
    @BindView(R.id.id_recycler_view_recommend)
    RecyclerView mRecyclerViewRecommend;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_add_recommend)
    LinearLayout mLlAddRecommend;
    @BindView(R.id.id_ll_home_recommend_more)
    LinearLayout mLlHomeRecommendMore;
    @BindView(R.id.id_ll_home_page)
    LinearLayout mLlHomePage;
    @BindView(R.id.id_ll_top_home_recommend)
    LinearLayout mLlHomeRecommend;
    @BindView(R.id.id_ll_home_recommend)
    LinearLayout mLlHomeSupplyDemand;
    @BindView(R.id.id_ll_notices)
    LinearLayout mLlNotices;
    @BindView(R.id.id_rv_notice)
    AutoPollRecyclerView mRvNotice;
    /**
     * Rebuilt from the ad list in the same order, so banner index i shows the picture of
     * content.get(i).
     */
    ArrayList<String> imageList;
    TopHomeRecommendRecyclerAdapter topHomeRecommendRecyclerAdapter;
    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;
    /**
     * Preference key for the "banner closed" flag, assigned in homePageAdvertisement; the close
     * dialog saves under whatever value it holds when the user confirms.
     */
    private String keyPosition;
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * Ads from the last response with code "000" and a non-empty list; banner clicks index into
     * it, so it must stay in step with imageList.
     */
    private List<AdvertisementBean> content;
    /**
     * Set by load-more before a request so the response appends the page; cleared on success and
     * on error.
     */
    boolean LoadMore = false;
    /**
     * Set by setHomePage before a request so the response replaces the list instead of appending;
     * cleared on success and on error.
     */
    boolean refresh = false;
    /**
     * Both lists are handed to their adapters once and only mutated in place (clear, addAll, set,
     * remove), so the adapters keep seeing them.
     */
    List<HomeRecommendBean> topHomeRecommendBeanList = new ArrayList<>();
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();
    boolean uploadLocation = false;
    private String keyTime;
    private String dealStatus = "";
    /**
     * Zero-based page of the recommended list: reset to 0 on refresh, raised by load-more, and
     * lowered again when a load-more fails.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_top_recommendation;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {


        //   创建布局管理
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        // The top list scrolls sideways; the recommended list below it is vertical.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewHomeRecommend.setLayoutManager(manager);

        WrapContentLinearLayoutManager recyclerViewRecommendLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        recyclerViewRecommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewRecommend.setLayoutManager(recyclerViewRecommendLayoutManager);


        // Confirming the close dialog persists a flag under keyPosition, and homePageAdvertisement
        // reads that flag to keep the banner hidden on later loads.
        mBannerViewHomePage.seClosetVisibility(View.VISIBLE);
        mBannerViewHomePage.setOnCloseClickListener(v -> {
            GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
            generalDialog.setContentTxt("是否关闭广告。");
            generalDialog.setYesTxt("确定");
            generalDialog.setCureTxt("取消");
            generalDialog.setOnSureButtonClickListener(dialog -> {
                dialog.dismiss();
                SharedPreferencesHelper.saveBannerView(keyPosition, true);
                LogUtils.i("" + SharedPreferencesHelper.getBannerView(keyPosition));
                mBannerViewHomePage.setVisibility(View.GONE);


            });
            generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
            generalDialog.show();

        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomesRefreshBus homesRefreshBus) {
        int type = homesRefreshBus.getType();
        String userId = homesRefreshBus.getUserId();

        // Type 1 refreshes everything, 2 drops the user's entries, 3 refetches that user; any
        // other type is ignored.
        switch (type) {
            case 1://刷新
                mSmartRefreshLayoutHomePage.autoRefresh();
                break;
            case 2:
                homesRefreshDelete(userId);//删除移除数据
                break;
            case 3://替换数据
                homesRefreshReplace(userId);
                break;
        }

    }

    //删除移除数据
    private void homesRefreshDelete(String userId) {
        // The iterator's remove is used because removing through the list inside a for-each loop
        // would throw ConcurrentModificationException; every entry with a matching id is removed,
        // and only from the recommended list, not the top list.
        for (Iterator<HomeRecommendBean> iterator = homeRecommendBeanList.iterator(); iterator.hasNext(); ) {
            HomeRecommendBean homeRecommendBean = iterator.next();
            if (homeRecommendBean.getUserId().equals(userId)) {
                iterator.remove();
            }
        }
        homeRecommendRecyclerAdapter.notifyDataSetChanged();
    }

    private void homesRefreshReplace(String userId) {
        // Fetches one user's details; only a response with code "000" changes the list, and on a
        // network error the list stays as it was.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessedUserId", userId);
        JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The bearer header is added only when a token is present, so the request still runs when
        // the user is logged out.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("用户详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("用户详情" + response);
                        RecommendedDetailsBean baseBean = JSON.parseObject(response, RecommendedDetailsBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            HomeRecommendBean data = baseBean.getData();
                            // Every entry with this user id is swapped for the fetched bean, and
                            // the adapter is told so the row redraws.
                            addData(data, userId);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    //更新单条数据
    private void addData(HomeRecommendBean homeRecommendBean, String userId) {
        // Every entry whose getUserId() equals userId is replaced, and with no match the list stays
        // unchanged. userId must not be null.
        for (int i = 0; i < homeRecommendBeanList.size(); i++) {
            String s = homeRecommendBeanList.get(i).getUserId();
            if (userId.equals(s)) {
                homeRecommendBeanList.set(i, homeRecommendBean);
            }
        }
    }

    @Override
    protected void initData() {
        // Adapters are created before setHomePage so the first responses find them set; the
        // response handlers also create them if they are still null.
        setTopHomeRecommendRecyclerAdapter();
        setHomeRecommendRecyclerAdapter();

        setHomePage();
    }

    //=============================置顶推荐用户
    private void setTopHomeRecommendRecyclerAdapter() {
        topHomeRecommendRecyclerAdapter = new TopHomeRecommendRecyclerAdapter(mActivity, topHomeRecommendBeanList);
        mRecyclerViewHomeRecommend.setAdapter(topHomeRecommendRecyclerAdapter);
        topHomeRecommendRecyclerAdapter.setOnItemClickListener((view, position) -> {


            // Guards against a quick second tap opening the details screen twice.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            // Stops here if the user is not logged in, showing the login prompt with this message.
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            // The position indexes the same list the adapter draws, so it resolves to the tapped
            // user's id.
            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(topHomeRecommendBeanList.get(position).getUserId(), false);


        });
    }


    //=============================推荐用户
    private void setHomeRecommendRecyclerAdapter() {

        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);

        mRecyclerViewRecommend.setAdapter(homeRecommendRecyclerAdapter);
        homeRecommendRecyclerAdapter.setOnItemClickListener((view, position) -> {


            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(homeRecommendBeanList.get(position).getUserId(), false);


        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutHomePage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request; if the request fails, onError lowers it again
                // so the same page is retried.
                page++;
                LoadMore = true;
                getRecommendationList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the layout's "no more data" state so load-more works again after the list
                // is reloaded from page 0.
                mSmartRefreshLayoutHomePage.resetNoMoreData();
                setHomePage();


            }
        });
    }

    private void setHomePage() {
        // The four requests run side by side and may finish in any order; both list responses
        // call finishRefresh.
        homePageAdvertisement();
        // 首页公告
        NoticeUtil.setNoticeView(mLlNotices, mRvNotice, mActivity, "7");
        // 获取置，顶推荐用户列表
        getTopRecommendationList();
        // page and refresh must be set before the request, because the response handler reads
        // refresh to decide whether to clear the list. For example, after three load-mores page is
        // 3; a refresh sets it to 0 and replaces the list with the first page.
        page = 0;
        refresh = true;
        getRecommendationList();

    }

    //首页广告
    private void homePageAdvertisement() {
        // Fixed key for this banner position; the close dialog also uses it.
        keyPosition = "7Position";
        LogUtils.i("" + SharedPreferencesHelper.getBannerView(keyPosition));
        // A banner the user closed before stays hidden, but the ads are still requested.
        if (SharedPreferencesHelper.getBannerView(keyPosition)) {
            mBannerViewHomePage.setVisibility(View.GONE);
        } else {
            mBannerViewHomePage.setVisibility(View.VISIBLE);
        }


        // Asks for the first page (page 0) of up to 10 ads for position "7".
        HashMap<String, String> map = new HashMap<>();
        map.put("position", "7");
        map.put("size", "10");
        map.put("page", "0");
        GetBuilder getBuilder = OkHttpUtils
                .get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/ad/getList"))
                .params(map)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("首页广告" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("首页广告" + response);
                        BaseBean baseBean1 = JSON.parseObject(response, BaseBean.class);
                        // A response with code "999" only shows its message as a toast, and the
                        // banner stays as it was.
                        if ("999".equals(baseBean1.getCode())) {
                            ToastUtil.showShort(baseBean1.getMessage());
                            return;
                        }
                        // The same JSON is parsed again as the list type to reach the ad content.
                        AdvertisementListBean advertisementListBean = JSON.parseObject(response, AdvertisementListBean.class);
                        if ("000".equals(advertisementListBean.getCode())) {
                            content = advertisementListBean.getData().getContent();
                            // An empty or null list hides the banner; a non-empty one rebuilds its
                            // pictures.
                            if (content != null && content.size() > 0) {
                                setHomePageAdvertisement();
                            } else {
                                mBannerViewHomePage.setVisibility(View.GONE);

                            }
                        }
                    }
                });
    }

    private void setHomePageAdvertisement() {
        //======================首页广告
        imageList = new ArrayList<>();
        for (AdvertisementBean advertisementBean : content) {
            String pic = advertisementBean.getPic();
            imageList.add(pic);
        }
        setBannerAdapter(imageList);
    }

    // 首页轮播
    private void setBannerAdapter(ArrayList<String> imageList) {
        // Any exception while setting up the banner is printed and swallowed, so a bad ad list
        // cannot crash the fragment.
        try {
            ManufacturerBannerAdapter bannerAdapter = new ManufacturerBannerAdapter(mActivity, imageList.toArray());
            mBannerViewHomePage.setScrollDuration(3000);
            mBannerViewHomePage.setAdapter(bannerAdapter);
            mBannerViewHomePage.setOnItemClickListener((view, position) -> setOnItemClickListener(position));
            // Auto-scrolling starts only with two or more pictures; a single picture stays still.
            if (imageList.size() > 1)
                mBannerViewHomePage.start();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    private void setOnItemClickListener(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // position indexes content, which has the same order as the pictures built in
        // setHomePageAdvertisement.
        AdvertisementBean advertisementBean = content.get(position);
        AdClickUitls.AdvertisementBean(mActivity,advertisementBean);
    }

    // 获取置，顶推荐用户列表
    private void getTopRecommendationList() {
        HashMap<String, String> map = new HashMap<>();

        GetBuilder getBuilder = OkHttpUtils
                .get();

        // When logged in, the token is sent both as a bearer header and as an access_token
        // parameter; when logged out, the map stays empty.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            map.put("access_token", JGApplication.getAccess_token());
        }
        LogUtils.i(map.toString());

        getBuilder.url(InterfaceUrl.getInterfaceUrl("/homePage/getTopRecommendationList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("置顶推荐列表" + e.toString());
                        // A network failure ends both the refresh and the load-more indicators as
                        // failed, and the current list is kept.
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mSmartRefreshLayoutHomePage.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("置顶推荐列表" + response);

                        RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);
                        List<HomeRecommendBean> data = recommendationListBean.getData();
                        // With no data array, the refresh ends as failed and the previous top list
                        // stays on screen.
                        if (data == null) {
                            mSmartRefreshLayoutHomePage.finishRefresh(false);
                            return;
                        }

                        if (topHomeRecommendRecyclerAdapter == null) {
                            setTopHomeRecommendRecyclerAdapter();

                        }
                        // Clearing and refilling the same list keeps the adapter's reference valid
                        // and replaces the old entries completely.
                        topHomeRecommendBeanList.clear();
                        topHomeRecommendBeanList.addAll(data);
                        topHomeRecommendRecyclerAdapter.notifyDataSetChanged();

                        // Both list responses call finishRefresh, so whichever returns first ends
                        // the pull-to-refresh indicator.
                        mSmartRefreshLayoutHomePage.finishRefresh(true);

                        // The whole top section is hidden when the server returns an empty list.
                        if (topHomeRecommendBeanList.size() == 0) {
                            mLlHomeRecommend.setVisibility(View.GONE);
                        } else {
                            mLlHomeRecommend.setVisibility(View.VISIBLE);
                        }
                    }
                });

    }

    //获取用户推荐列表
    private void getRecommendationList() {
        String url = InterfaceUrl.getInterfaceUrl("/homePage/getUserInfoList");
        HashMap<String, String> map = new HashMap<>();
        // Gender filter read from preferences under "screen_gender", empty string when unset; page
        // is the current zero-based index.
        map.put("gender", (String) SPUtils.get(mActivity, "screen_gender", ""));
        map.put("page", String.valueOf(page));

        GetBuilder getBuilder = OkHttpUtils
                .get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            map.put("access_token", JGApplication.getAccess_token());
        }
        getBuilder
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取用户推荐列表" + e.toString());
                        // Only a failed load-more rolls page back. For example, page 2 becomes 3
                        // on load-more; a failure returns it to 2, so the next pull asks for 3
                        // again. A failed refresh leaves page at 0.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mSmartRefreshLayoutHomePage.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取用户推荐列表" + response);

                        RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);
                        List<HomeRecommendBean> data = recommendationListBean.getData();
                        if (data == null) {
                            // A response without data goes through onError with the raw text as
                            // the message, so page rollback, flag reset and indicator handling
                            // stay in one place.
                            onError(null, new Exception(response), id);
                            return;
                        }
                        if (homeRecommendRecyclerAdapter == null) {
                            setHomeRecommendRecyclerAdapter();
                        }

                        // Refresh replaces the list with the first page.
                        if (refresh) {
                            homeRecommendBeanList.clear();
                            homeRecommendBeanList.addAll(data);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Load-more appends the new page after the existing rows.
                        if (LoadMore) {
                            homeRecommendBeanList.addAll(data);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared after each response so that a later response
                        // without a new gesture neither clears nor appends.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        mSmartRefreshLayoutHomePage.finishLoadMore(true);

                        // The recommended section is hidden when the list is empty after this
                        // response.
                        if (homeRecommendBeanList.size() == 0) {
                            mLlHomeSupplyDemand.setVisibility(View.GONE);
                        } else {
                            mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @OnClick({R.id.id_ll_add_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_add_recommend://置顶推荐

                // Opening the topping screen requires a login; otherwise the login prompt is shown
                // and nothing opens.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    return;
                }
                UiManager.startActivity(mActivity, OpenMemberToppingActivity.class);

                break;
        }
    }
}
