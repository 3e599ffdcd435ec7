/*
 * Shows a vertical list of users from the active-person endpoint, paged by a zero-based page
 * number and filtered by the gender saved under screen_gender. getRecommendationList sends each
 * page request, and the refresh and LoadMore flags choose whether the reply replaces or extends
 * homeRecommendBeanList. The adapter is built over that list on the first reply. HomesRefreshBus
 * events, handled on the main thread, reload the whole list, drop every row of one user, or fetch
 * one user's details and swap them in. A tap opens a user's details after a double-tap guard and a
 * login check.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.homepage.HomeRecommendRecyclerAdapter;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.RecommendationListBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivePersonFragment extends BaseFragment {
    @BindView(R.id.id_recycler_view_recommend)
    RecyclerView mRecyclerViewRecommend;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_home_recommend)
    LinearLayout mLlHomeSupplyDemand;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    @BindView(R.id.id_ll_enable_positioning)
    LinearLayout mLlEnablePositioning;

    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;

    /**
     * Set by onLoadMore so the reply is appended and a failure steps page back by one.
     */
    boolean LoadMore = false;
    /**
     * Set by initData and onRefresh so the reply replaces the whole list.
     */
    boolean refresh = false;

    /**
     * Backs the adapter's rows; the delete and replace events edit it and then call
     * notifyDataSetChanged.
     */
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();

    private int page = 0;

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerViewRecommend.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void initData() {

        // The first load is a refresh from page 0, so the reply replaces whatever the list held.
        page = 0;
        refresh = true;
        getRecommendationList();
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initListener() {
        //刷新
        mSmartRefreshLayoutHomePage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: from page 1, load-more asks for page 2. If that fails, onError sets
                // page back to 1, so the next pull asks for 2 again.
                page += 1;
                LoadMore = true;
                getRecommendationList();

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Turns load-more back on, then asks for page 0 as a refresh.
                mSmartRefreshLayoutHomePage.resetNoMoreData();
                page = 0;
                refresh = true;
                getRecommendationList();


            }
        });

    }

    /**
     * 用户推荐
     */
    private void getRecommendationList() {

        String url = InterfaceUrl.getInterfaceUrl("/homePage/getActivePersonList");

        Map<String, String> param = new HashMap<>();

        // An unset screen_gender is sent as an empty gender value.
        param.put("gender", (String) SPUtils.get(mActivity, "screen_gender", ""));
        param.put("page", String.valueOf(page));
        GetBuilder getBuilder = OkHttpUtils.get();

        // With a stored token, it is sent both as the Authorization header and as an access_token
        // parameter; without one, the request carries neither.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            param.put("access_token", JGApplication.getAccess_token());
        }

        getBuilder.params(param)
                .url(url)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取用户推荐列表" + e.toString());
                        // Only a failed load-more moves page back, and both flags are cleared so
                        // the next reply is not misread.
                        if (LoadMore) page -= 1;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mSmartRefreshLayoutHomePage.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取用户推荐列表" + response);


                        RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);

                        List<HomeRecommendBean> RecommendationList = recommendationListBean.getData();

                        // The adapter is made on the first reply, so before then the event
                        // handlers find it null and only edit the list.
                        if (homeRecommendRecyclerAdapter == null) {
                            setHomeRecommendRecyclerAdapter();
                        }

                        // A refresh reply replaces the list and a load-more reply appends to it;
                        // with neither flag set, the reply changes no rows.
                        if (refresh) {

                            homeRecommendBeanList.clear();
                            homeRecommendBeanList.addAll(RecommendationList);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {

                            homeRecommendBeanList.addAll(RecommendationList);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();

                        }

                        refresh = false;
                        LoadMore = false;
                        // Both finish calls run on every successful reply, so whichever indicator
                        // is showing stops.
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        mSmartRefreshLayoutHomePage.finishLoadMore(true);
                        //如果没有推荐用户，那么显示无信息提示
                        if (homeRecommendBeanList.size() == 0) {
                            // These panels are switched only after a page reply; the delete and
                            // replace events leave them as they are.
                            mLlHomeSupplyDemand.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                        } else {
                            mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        }


                    }
                });

    }

    private void setHomeRecommendRecyclerAdapter() {
        // The adapter gets homeRecommendBeanList itself, which the rest of the class edits before
        // notifying it.
        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);
        mRecyclerViewRecommend.setAdapter(homeRecommendRecyclerAdapter);
        // Taps inside the double-click window are dropped, and a user who is not logged in is
        // stopped before the row is read.
        homeRecommendRecyclerAdapter.setOnItemClickListener((view, pos) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            HomeRecommendBean homeRecommendBean = homeRecommendBeanList.get(pos);
            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(homeRecommendBean.getUserId(), false);
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_recommended;
    }

    /**
     * 响应更新首页数据的事件
     *
     * @param homesRefreshBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomesRefreshBus homesRefreshBus) {
        int type = homesRefreshBus.getType();
        String userId = homesRefreshBus.getUserId();
        // Type 1 reloads through the refresh listener, types 2 and 3 act on the given userId, and
        // any other type is ignored.
        switch (type) {
            case 1:
                //刷新
                mSmartRefreshLayoutHomePage.autoRefresh();
                break;
            case 2:
                //删除该用户
                homesRefreshDelete(userId);
                break;
            case 3:
                //替换更新该用户
                homesRefreshReplace(userId);
                break;
        }
    }

    /**
     * 删除该用户
     *
     * @param userId
     */
    private void homesRefreshDelete(String userId) {
        // The iterator removes entries while walking the list, so every row with that userId goes,
        // not only the first.
        Iterator<HomeRecommendBean> iterator = homeRecommendBeanList.iterator();
        while (iterator.hasNext()) {
            if ((iterator.next().getUserId()).equals(userId)) {
                iterator.remove();
            }
        }
        // The adapter is null before the first list reply, when nothing is shown to redraw.
        if (homeRecommendRecyclerAdapter != null) {
            homeRecommendRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 替换更新该用户
     *
     * @param userId
     */
    private void homesRefreshReplace(String userId) {


        Map<String, String> param = new HashMap<>();

        // Asks for one user's full details by accessedUserId; the reply takes the place of that
        // user's rows.
        param.put("accessedUserId", userId);
        JGApplication.getAccess_token();


        GetBuilder builder = OkHttpUtils.get();

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }

        builder.url(InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails"))
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                        // A failed lookup is only logged, and the old row stays.
                        LogUtils.i("用户详情" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {


                        LogUtils.i("用户详情" + response);

                        RecommendedDetailsBean recommendedDetailsBean = JSON.parseObject(response, RecommendedDetailsBean.class);

                        // Only code "000" replaces the rows; other replies change nothing.
                        if ("000".equals(recommendedDetailsBean.getCode())) {

                            HomeRecommendBean homeRecommendBean = recommendedDetailsBean.getData();
                            addData(homeRecommendBean, userId);
                            if (homeRecommendRecyclerAdapter != null) {
                                homeRecommendRecyclerAdapter.notifyDataSetChanged();
                            }
                        }


                    }
                });

    }

    /**
     * Replaces in place every entry whose getUserId() equals userId, so rows keep their positions.
     * When nothing matches, the list is unchanged.
     */
    private void addData(HomeRecommendBean homeRecommendBean, String userId) {

        for (int i = 0; i < homeRecommendBeanList.size(); i++) {
            if (userId.equals(homeRecommendBeanList.get(i).getUserId())) {

                homeRecommendBeanList.set(i, homeRecommendBean);

            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
