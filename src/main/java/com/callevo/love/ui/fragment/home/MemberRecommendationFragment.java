/*
 * Shows a paged, pull-to-refresh list of recommended members from the member recommendation
 * endpoint and keeps it in step with HomesRefreshBus events. initData and the refresh and
 * load-more listener set page and a mode flag, then call getRecommendationList. Its response
 * callback replaces or appends rows in homeRecommendBeanList, creates the adapter on first use and
 * switches the empty-state views. Events can trigger a full refresh, remove a member locally, or
 * refetch one member and swap it in place. The list is always edited in place and the adapter is
 * then notified, so every change goes through that one field.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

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

public class MemberRecommendationFragment extends BaseFragment {
    /**
     * 推荐用户列表
     */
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
    /**
     * These flags tell the shared response handler whether to replace or append. Both are cleared
     * after every response or error. With neither set, a response leaves the list unchanged.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Rows shown by the adapter. They are cleared and refilled on refresh, appended on load more,
     * and edited in place by the event handlers; the field is never reassigned.
     */
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();
    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;
    /**
     * Zero-based page index sent to the server. Refresh resets it to 0, and load more raises it
     * before the request. A failed load more lowers it again, so if page 1 fails the next attempt
     * asks for page 1 again instead of skipping to 2.
     */
    private int page = 0;
    @Override
    protected void initView() {
        //设置RecyclerView模式
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        //设置管理器的排列方法 可查看源码，默认为垂直，传入常量，或者0（水平），或者1（垂直）
        manager.setOrientation(RecyclerView.VERTICAL);
        //应用管理器
        mRecyclerViewRecommend.setLayoutManager(manager);
    }

    /**
     * Requests page 0 in refresh mode, so the first response replaces any rows already held.
     */
    @Override
    protected void initData() {
        page = 0;
        refresh = true;
        getRecommendationList();
    }

    @Override
    protected void initListener() {
        //刷新加载
        mSmartRefreshLayoutHomePage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Raised before the request so the call fetches the next page; onError takes it
                // back if the request fails.
                page++;
                LoadMore = true;
                getRecommendationList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state so load more can fire again after a refresh.
                mSmartRefreshLayoutHomePage.resetNoMoreData();
                page = 0;
                refresh = true;
                getRecommendationList();
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_recommended;
    }

    /**
     * Opts the fragment in to event bus registration; without it onEvent would receive no
     * HomesRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void getRecommendationList() {
        // Builds a GET for the current page, filtered by the gender saved under screen_gender,
        // which is an empty string when none is saved. When a token exists it is sent both as the
        // Authorization header and as an access_token parameter; without one the request carries
        // no token. The callbacks choose replace or append from the refresh and LoadMore flags the
        // caller set.
        String url = InterfaceUrl.getInterfaceUrl("/homePage/getMemberRecommendationList");
        Map<String, String> params = new HashMap<>();
        String gender = (String) SPUtils.get(mActivity, "screen_gender", "");

        params.put("gender", gender);
        params.put("page", String.valueOf(page));
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            params.put("access_token", JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取用户推荐列表" + e.toString());
                        // Both finish calls are made because the callback cannot tell which
                        // gesture started the request; each is marked as failed.
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mSmartRefreshLayoutHomePage.finishLoadMore(false);
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取用户推荐列表" + response);
                        RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);
                        List<HomeRecommendBean> homeRecommendBeans = recommendationListBean.getData();
                        // The adapter is created lazily on the first successful response, which is
                        // why the event handlers check it for null.
                        if (homeRecommendRecyclerAdapter == null) {
                            setHomeRecommendRecyclerAdapter();
                        }
                        // In refresh mode the old rows are dropped first. For example, 20 rows
                        // followed by a refresh returning 10 leaves 10, while a load more
                        // returning 10 would leave 30.
                        if (refresh) {
                            homeRecommendBeanList.clear();
                            homeRecommendBeanList.addAll(homeRecommendBeans);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            homeRecommendBeanList.addAll(homeRecommendBeans);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        mSmartRefreshLayoutHomePage.finishLoadMore(true);
                        // Emptiness is judged on the whole merged list, not on this page, so an
                        // empty load-more page keeps the existing rows visible. The check runs
                        // only on success; an error leaves the views as they were.
                        if (homeRecommendBeanList.size() == 0) {
                            mLlHomeSupplyDemand.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                        } else {
                            mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 设置用户推荐Adapter (HomeRecommendRecyclerAdapter)
     */
    private void setHomeRecommendRecyclerAdapter() {
        //给RecyclerView设置适配器
        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);
        // Attached once; later changes only call notifyDataSetChanged on this adapter.
        mRecyclerViewRecommend.setAdapter(homeRecommendRecyclerAdapter);
        // A click is ignored when it is a rapid repeat or when the login check fails, and that
        // check is given the prompt text. Otherwise the details screen opens for the user at the
        // clicked position.
        homeRecommendRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。"))
                return;
            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
            setViewPermissionDialogUtils.startRecommendedDetailsActivity(homeRecommendBeanList.get(position).getUserId(), false);
        });
    }

    /**
     * Delivered on the main thread, so list edits here run on the same thread as the adapter. Type
     * 1 triggers a full refresh through the layout's refresh path. Type 2 drops a member locally
     * with no request, and type 3 refetches that member. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomesRefreshBus b) {
        int type = b.getType();
        String userId = b.getUserId();
        switch (type) {
            case 1:
                mSmartRefreshLayoutHomePage.autoRefresh();
                break;
            case 2:
                homesRefreshDelete(userId);
                break;
            case 3:
                homesRefreshReplace(userId);
                break;
            default:
                break;

        }
    }

    //删除
    private void homesRefreshDelete(String userId) {
        // Removing through the iterator allows deletion while walking the list. Every row with
        // that user id is removed, not only the first.
        Iterator<HomeRecommendBean> iter = homeRecommendBeanList.iterator();
        while (iter.hasNext()) {
            HomeRecommendBean it = iter.next();
            if (it.getUserId().equals(userId)) {
                iter.remove();
            }
        }
        // The adapter is null until the first list response arrives, but the list can still be
        // edited before then.
        if (homeRecommendRecyclerAdapter != null) {
            homeRecommendRecyclerAdapter.notifyDataSetChanged();
        }
    }

    //替换
    private void homesRefreshReplace(String userId) {
        // Fetches one member's details by accessedUserId. When the code is "000", it swaps the new
        // bean into every matching row. Other codes and errors leave the list untouched and only
        // write a log line.
        String url = InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails");
        Map<String, String> params = new HashMap<>();
        //被访问的用户id (accessedUserId)
        params.put("accessedUserId", userId);
        String access_token = JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("用户详情" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("用户详情" + response);
                RecommendedDetailsBean recommendedDetailsBean = JSON.parseObject(response, RecommendedDetailsBean.class);
                String code = recommendedDetailsBean.getCode();
                if ("000".equals(code)) {
                    HomeRecommendBean data = recommendedDetailsBean.getData();
                    addData(data, userId);
                    if (homeRecommendRecyclerAdapter != null) {
                        homeRecommendRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Replaces every row whose user id matches, keeping its index. With no match the list is
     * unchanged, although the caller still notifies the adapter.
     */
    private void addData(HomeRecommendBean data, String userId) {
        for (int i = 0; i < homeRecommendBeanList.size(); i++) {
            String id = homeRecommendBeanList.get(i).getUserId();
            if (userId.equals(id)) {
                homeRecommendBeanList.set(i, data);
            }
        }
    }
}
