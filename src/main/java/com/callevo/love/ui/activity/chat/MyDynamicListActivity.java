/*
 * Shows the signed-in user's own posts in a pull-to-refresh, paged list split into three tabs,
 * each mapped to a dealStatus value that is sent with the list request. loadData fetches one page
 * of 15 into dynamicBeanList, and the refresh and LoadMore flags tell its reply whether to replace
 * or append. Item actions arrive as DynamicListBus events and lead to like, comment, delete,
 * report or detail requests. Successful like, comment and delete requests post a DynamicRefreshBus
 * event that this activity also handles, so it patches its own list in place by re-fetching or
 * removing the matching post.
 */
package com.callevo.love.ui.activity.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicListRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.DynamicListBus;
import com.callevo.love.bus.DynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.dynamic.DynamicBean;
import com.callevo.love.entity.dynamic.DynamicDetailsBean;
import com.callevo.love.entity.dynamic.DynamicListBean;
import com.callevo.love.ui.activity.dynamic.DynamicDetailsActivity;
import com.callevo.love.ui.activity.dynamic.DynamicReportActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.radish.framelibrary.widget.ShowCommentPopupWindows;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 动态列表页
 */
public class MyDynamicListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Pull-down calls onRefresh and pull-up calls onLoadMore; autoRefresh() calls from the tab
     * listener and from refresh events also end up in onRefresh.
     */
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;

    /**
     * Holds the popup from the latest commentDynamic call so its send callback can dismiss it
     * after a valid comment is sent.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * Set to true after a load-more request is sent, and cleared by that request's reply. It
     * decides whether the page is appended, and whether page is rolled back on error.
     */
    boolean LoadMore = false;
    /**
     * Set to true after a first-page request is sent; when set, a successful reply clears the list
     * before adding the page.
     */
    boolean refresh = false;

    /**
     * This same list instance is given to the adapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;

    /**
     * Zero-based page index sent to the server; onRefresh resets it to 0 and onLoadMore increments
     * it before loading.
     */
    private int page = 0;

    /**
     * Filter sent as the dealStatus parameter; it is set from the selected tab and captured by
     * each loadData call to spot stale replies.
     */
    private String dealStatus = "";// 动态状态

    /**
     * The three tab captions, in tab order; onTabSelected matches a tab's text against them to
     * choose dealStatus.
     */
    private ArrayList<String> mTitleDatas;  //页签标题
    private ArrayList<TabLayout.Tab> mTabList;//页签列表


    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);

        // Draws a vertical divider between list rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);


        setTabLayoutView();
    }

    /**
     * Builds the three fixed tabs and selects the first one, so the initial filter is the first
     * tab's value "0". The tab listener that triggers reloads is attached separately in
     * initListener.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.add("审核通过");
        mTitleDatas.add("未审核");
        mTitleDatas.add("已驳回");

        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(1)));
        mTabList.add(mTabLayout.newTab().setText(mTitleDatas.get(2)));

        mTabLayout.addTab(mTabList.get(0));
        mTabLayout.addTab(mTabList.get(1));
        mTabLayout.addTab(mTabList.get(2));
        mTabLayout.selectTab(mTabList.get(0));

        // Matches the value onTabSelected assigns for the first tab, so the first load uses the
        // same filter as a later tap on that tab.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {

        // The back icon is the only click source wired to this activity's onClick, and onClick
        // finishes the activity.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的动态");
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Loads the first page without the pull animation. It relies on dealStatus already holding the
     * first tab's value; refresh is set after the call, before the asynchronous reply reads it, so
     * the reply replaces the list.
     */
    @Override
    protected void initData() {
        setDynamicRecyclerAdapter();

        page = 0;
        loadData();
        refresh = true;
    }

    /**
     * Creates the adapter over the shared dynamicBeanList and routes item taps, ignoring rapid
     * repeats, to the detail request for that position.
     */
    private void setDynamicRecyclerAdapter() {
        dynamicListRecyclerAdapter = new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);

        dynamicListRecyclerAdapter.setOnItemClickListener((view, i) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }

            getDynamicDetailsActivity(i);
        });

    }


    /**
     * 进入 动态详情页
     */
    private void getDynamicDetailsActivity(final int i) {

        final String circleId = dynamicBeanList.get(i).getId();

        //请求发送的数据
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

        // With no network, a toast is shown and no request is made; the toast call is wrapped so a
        // failure to show it cannot crash the click handler.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        GetBuilder builder = OkHttpUtils
                .get();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        DynamicDetailsBean dynamicDetailsBean =
                                JSON.parseObject(response, DynamicDetailsBean.class);

                        // On code "000" the user must also pass the login check before the detail
                        // screen opens, and both the id and the fetched details bean are handed to
                        // it so it need not fetch again.
                        if ("000".equals(dynamicDetailsBean.getCode())) {
                            //判断登录状态
                            final boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity,
                                    "请先登录/注册了再查看信息。");
                            if (!isLogin) {
                                return;
                            }

                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            bundle.putSerializable("dynamicDetailsBean", dynamicDetailsBean);

                            //动态详情
                            UiManager.startActivity(mActivity,
                                    DynamicDetailsActivity.class, bundle);
                        } else {
                            // Any other code is parsed again as a BaseBean and passed to
                            // SetViewPermissionDialogUtils.setMineLikeDialog, which handles the
                            // non-success reply.
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(baseBean);
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        // Both gestures reuse loadData and differ only in how page is set and which flag is raised
        // after the request is sent.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Increment before loading so the request asks for the next page; onError undoes
                // this if the load fails.
                page++;

                loadData();

                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Restarting at page 0 together with refresh = true makes the reply replace the
                // whole list.
                page = 0;
                loadData();

                refresh = true;
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its caption, so a caption change in setTabLayoutView
                // must be made in mTitleDatas too.
                String mSelectTabTitle = tab.getText().toString();

                if (mTitleDatas.get(0).equals(mSelectTabTitle)) {
                    dealStatus = "0";

                } else if (mTitleDatas.get(1).equals(mSelectTabTitle)) {
                    // Second tab maps to "32" and third to "-1"; these strings are sent unchanged
                    // as dealStatus.
                    dealStatus = "32";

                } else if (mTitleDatas.get(2).equals(mSelectTabTitle)) {
                    dealStatus = "-1";

                }

                // Starts the pull animation, which calls onRefresh, so the new filter is loaded
                // from page 0 and replaces the old tab's rows.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_dynamic_list;
    }

    /**
     * Requests one page of 15 posts for the current page and dealStatus. The reply is applied
     * according to the refresh/LoadMore flags set by the caller. requestStatus keeps the filter
     * this request was sent with, so a reply that arrives after the user switched tabs can be
     * recognised and dropped.
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "15");
        map.put("dealStatus", dealStatus);
        final String requestStatus = dealStatus;

        GetBuilder builder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getCircleList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Stale reply: only the indicators are stopped and LoadMore cleared; page
                        // and refresh are left for the request the new tab has started.
                        if (!requestStatus.equals(dealStatus)) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // Rolls back the increment from onLoadMore so the next pull-up asks for
                        // the same page again; for example, a failed load of page 2 resets page to
                        // 1, and the next pull-up requests page 2 again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;

                        // Both indicators are finished whichever one was running, since finishing
                        // an idle one is harmless here and the callback does not track which
                        // started.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("动态列表" + response);
                        if (!requestStatus.equals(dealStatus)) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }

                        // Only code "000" updates the list; other codes just end the indicators
                        // with a failure state.
                        DynamicListBean dynamicListBean = JSON.parseObject(response, DynamicListBean.class);
                        if ("000".equals(dynamicListBean.getCode())) {
                            List<DynamicBean> content = dynamicListBean.getData().getContent();
                            //过滤状态为99的动态
                            for (Iterator<DynamicBean> it = content.iterator(); it.hasNext(); ) {
                                DynamicBean c = it.next();
                                if (99 == c.getStatus()) {
                                    it.remove();
                                }
                            }

                            // Recreates the adapter if none exists yet, so the list writes below
                            // always have an adapter to notify.
                            if (dynamicListRecyclerAdapter == null) {
                                setDynamicRecyclerAdapter();
                            }
                            // refresh replaces the list and LoadMore appends to it; if neither
                            // flag is set, the page is not shown but the indicators still finish.
                            if (refresh) {
                                dynamicBeanList.clear();
                                dynamicBeanList.addAll(content);
                                dynamicListRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                dynamicBeanList.addAll(content);
                                dynamicListRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;

                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);

                            // When the server marks this page as the last one, pull-up loading is
                            // switched to its no-more-data state.
                            if (dynamicListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        } else {
                            refresh = false;
                            LoadMore = false;

                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        finish();
    }


    /**
     * 列表item监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicListBus dynamicListBus) {

        final DynamicBean entity = dynamicListBus.getEntity();
        final int type = dynamicListBus.getType();
        switch (type) {
            //点赞
            case 2:
                LogUtils.i("点赞");
                boolean login = CheckLoginDialog.againJudgeLogin(mActivity,
                        "你还未登录/注册，请先登录/注册了再点赞信息。");
                if (!login) {
                    return;
                }
                collectDynamic(entity);
                break;
            //评论
            case 3:
                LogUtils.i("评论");
                boolean login2 = CheckLoginDialog.againJudgeLogin(mActivity,
                        "你还未登录/注册，请先登录/注册了再评论信息。");
                if (!login2) {
                    return;
                }
                commentDynamic(entity);
                break;
            //删除动态
            case 4:
                LogUtils.i("删除动态");

                // Delete asks for confirmation first; only the confirm button dismisses the dialog
                // and sends the delete request, and the other button just dismisses it.
                final GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteDynamic(entity);

                });
                generalDialog.setOnCureButtonClickListener(dialogInterface -> dialogInterface.dismiss());
                generalDialog.show();
                break;

            //举报
            case 1:
                // A one-entry bottom list; picking entry 0 opens the report screen with the post
                // id.
                ArrayList<String> stringList = new ArrayList<>();
                stringList.add("举报");
                final ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(stringList);
                dialog.setCallback(position -> {
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", entity.getId());
                        //举报动态
                        UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            //查看该用户推荐
            case 6:
                // Passes the poster's user id with false as the second argument to
                // startRecommendedDetailsActivity.
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(), false);
                break;
        }
    }

    /**
     * 点赞
     */
    private void collectDynamic(final DynamicBean entity) {

        //判断 是否是 取消点赞信息
        final boolean isCollect = entity.isCollect();

        String url;
        if (isCollect) {
            //取消点赞
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            //点赞
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }

        //请求发送的数据
        Map<String, String> map = new HashMap<>();
        map.put("circleId", entity.getId());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        PostFormBuilder builder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(url)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "点赞失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // On success, a type-3 refresh event is posted; this activity's own
                        // handler then re-fetches the post so its like state and count in the list
                        // are current.
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());

                            EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(final DynamicBean entity) {

        //请求发送的数据
        Map<String, String> map = new HashMap<>();
        map.put("ids", entity.getId());

        LogUtils.i(map.toString());

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        PostFormBuilder builder = OkHttpUtils
                .post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/remove"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            //删除
                            EventBus.getDefault().post(new DynamicRefreshBus(2, entity.getId()));

                        }
                    }
                });
    }

    /**
     * 评论
     */
    private void commentDynamic(final DynamicBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, content, position) -> {
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {

                //请求发送的数据
                Map<String, String> map = new HashMap<>();
                map.put("circleId", entity.getId());
                map.put("content", content);

                LogUtils.i(map.toString());

                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return;
                }

                PostFormBuilder builder = OkHttpUtils
                        .post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder
                        .url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .params(map)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                                ToastUtil.showShort(mActivity, "评论失败");

                            }

                            @Override
                            public void onResponse(String response, int id) {
                                LogUtils.i(response);
                                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                                if ("000".equals(baseBean.getCode())) {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());

                                    // Type 3 makes dynamicReplace re-fetch the post so its comment
                                    // data in the list is refreshed.
                                    EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                                }
                            }
                        });

                mShowCommentPopupWindow.dismiss();
            }
        });

        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }


    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 刷新动态列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus dynamicRefreshBus) {

        int type = dynamicRefreshBus.getType();
        String circleId = dynamicRefreshBus.getCircleId();

        switch (type) {
            case 1:
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                dynamicDelete(circleId);
                break;

            case 3:
                dynamicReplace(circleId);
                break;
        }


    }

    /**
     * 删除动态
     */
    private void dynamicDelete(String circleId) {
        for (Iterator<DynamicBean> it = dynamicBeanList.iterator(); it.hasNext(); ) {
            DynamicBean c = it.next();
            if (c.getId().equals(circleId)) {
                it.remove();
            }
        }

        dynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 替换动态
     */
    private void dynamicReplace(final String circleId) {
        LogUtils.i("circleReplace");
        //请求发送的数据
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return;
        }

        GetBuilder builder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        DynamicDetailsBean dynamicDetailsBean =
                                JSON.parseObject(response, DynamicDetailsBean.class);

                        if ("000".equals(dynamicDetailsBean.getCode())) {
                            DynamicBean dynamicBean = dynamicDetailsBean.getData();


                            addData(dynamicBean, circleId);
                            dynamicListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Replaces every entry whose id equals circleId with the fetched bean; if the post is no
     * longer in the list, nothing is added. circleId is the receiver of equals, so a row with a
     * null id is skipped rather than throwing.
     */
    private void addData(DynamicBean dynamicBean, String circleId) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (circleId.equals(dynamicBeanList.get(i).getId())) {
                dynamicBeanList.set(i, dynamicBean);
            }
        }
    }

}
