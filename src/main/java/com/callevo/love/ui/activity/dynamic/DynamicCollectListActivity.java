/*
 * Shows a paged, pull-to-refresh list of the user's collected posts, fetched 15 at a time from the
 * "/circle/collect/mine" endpoint into dynamicBeanList, which backs the adapter. The page, refresh
 * and LoadMore fields tell the single response handler in loadData whether to replace the list,
 * append to it, or roll the page back. Item actions arrive as DynamicListBus events: report,
 * collect toggle, comment, delete and avatar tap. Successful collect, comment and delete requests
 * post a DynamicRefreshBus, which this activity also receives to re-fetch and replace one entry,
 * remove it, or refresh everything. Tapping an item fetches its details first and opens the detail
 * screen only if that request succeeds and the login check passes.
 */
package com.callevo.love.ui.activity.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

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
 * 我的收藏
 */
public class DynamicCollectListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    protected boolean isVisible;
    /**
     * Built once over dynamicBeanList; every later change mutates that same list and then calls
     * notifyDataSetChanged.
     */
    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;
    /**
     * True from the moment a load-more request is queued until its response or error is handled;
     * it makes the handler append results, or step page back by one on failure.
     */
    boolean LoadMore = false;
    /**
     * True while a first-page request is pending; it makes the success handler clear the list
     * before adding the new page.
     */
    boolean refresh = false;
    /**
     * Must stay the same instance, because the adapter holds a reference to it; only clear, add,
     * remove and set are applied.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();//从服务器获得的数据
    /**
     * Zero-based page index sent as the "page" query value; 0 means the first page.
     */
    private int page = 0;
    private String dealStatus = "";


    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_dynamic_list;
    }

    /**
     * Only sets a vertical layout with divider lines; the adapter is attached later, in initData.
     */
    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);


    }

    @Override
    protected void initTitle() {
        TitleBuilderView builderView = new TitleBuilderView(mActivity);
        builderView.setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this)
                .setMiddleTitleText("我点赞的动态");
    }

    /**
     * Attaches the adapter before the first request, so the response has a list and adapter to
     * fill.
     */
    @Override
    protected void initData() {
        setDynamicRecyclerAdapter();
        page = 0;

        loadData();
        // The flag is only read in the response callback, which runs after this method returns, so
        // setting it after queuing the request still makes this first load replace the list.
        refresh = true;

    }

    //设置动态列表
    private void setDynamicRecyclerAdapter() {
        dynamicListRecyclerAdapter = new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);
        // Repeated taps are dropped by the double-click check, so one tap opens one details
        // request.
        dynamicListRecyclerAdapter.setOnItemClickListener((view, i) -> {
            if (NoDoubleClickUtils.isDoubleClick()) return;

            getDynamicDetailsActivity(i);
        });

    }

    //点击跳转到详情页面
    private void getDynamicDetailsActivity(int i) {
        // Read at tap time and captured by the callback, so a later change to the list cannot swap
        // which id is passed on.
        String circleId = dynamicBeanList.get(i).getId();
        Map<String, String> map = new HashMap<>();
        map.put("circleId", circleId);

        // With no network a long toast is shown and no request is made; the try/catch keeps a
        // failing toast from crashing the tap handler.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so a logged-out user still
        // sends the request, just without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.i(response);
                DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(response, DynamicDetailsBean.class);
                if ("000".equals(dynamicDetailsBean.getCode())) {

                    // The login check runs only after a successful fetch; if it returns false,
                    // nothing is opened.
                    if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("circleId", circleId);
                    bundle.putSerializable("dynamicDetailsBean", dynamicDetailsBean);

                    UiManager.startActivity(mActivity, DynamicDetailsActivity.class, bundle);
                } else {
                    // Any code other than "000" is parsed again as a BaseBean and handed to the
                    // dialog helper, which decides what to show the user.
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                    new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(baseBean);

                }

            }
        });

    }

    @Override
    protected void initListener() {

        // Load more and refresh both go through loadData; the flag set after each call decides how
        // the result is merged.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is advanced before the request so it asks for the next page; on failure
                // loadData steps it back. Example: pages 0 and 1 are shown, so page is 1; load
                // more sets 2, and an error returns it to 1.
                page += 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0 and replaces the whole list.
                page = 0;
                loadData();
                refresh = true;
            }
        });

    }

    //获取网络数据
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", 15 + "");

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/collect/mine"));

        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Only a load-more request advanced page, so only then is it stepped back; both
                // flags are cleared and both indicators end as failed, since either may be
                // running.
                if (LoadMore) page -= 1;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.i("动态列表" + response);
                DynamicListBean dynamicListBean = JSON.parseObject(response, DynamicListBean.class);
                if ("000".equals(dynamicListBean.getCode())) {
                    List<DynamicBean> content = dynamicListBean.getData().getContent();

                    // Entries with status 99 are dropped before display, so a page can show fewer
                    // than 15 items even when it is not the last page.
                    Iterator<DynamicBean> it = content.iterator();
                    while (it.hasNext()) {
                        DynamicBean str = it.next();
                        if (99 == str.getStatus()) {
                            it.remove();
                        }
                    }

                    // Rebuilds the adapter if it was never created, so notifyDataSetChanged below
                    // always has a target.
                    if (dynamicListRecyclerAdapter == null) setDynamicRecyclerAdapter();
                    //如果是刷新则清除数据再添加数据
                    if (refresh == true) {
                        // Refresh example: the list holds 30 items; page 0 returns 15, two of them
                        // with status 99, so the list ends with 13.
                        dynamicBeanList.clear();
                        dynamicBeanList.addAll(content);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();

                    }
                    //如果是加载更多数据则添加数据
                    if (LoadMore == true) {
                        // Load more appends without removing duplicates; 15 shown items plus a
                        // full next page gives 30.
                        dynamicBeanList.addAll(content);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    //恢复成开始的刷新状态
                    refresh = false;
                    // Both flags are cleared and both indicators finished on every success, so the
                    // next gesture starts from a clean state.
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    //判断是否到达了最后一页
                    if (dynamicListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A reply with a code other than "000" is handled like a network error: the
                    // page is rolled back for load more and both indicators end as failed.
                    if (LoadMore) page -= 1;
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
        // Only the title bar's back control is given this listener, so any click here closes the
        // screen.
        finish();
    }

    /**
     * Dispatches item actions by type: 1 report, 2 collect toggle, 3 comment, 4 delete, 6 open the
     * poster's details; any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicListBus bus) {
        DynamicBean entity = bus.getEntity();
        int type = bus.getType();

        switch (type) {
            case 1:
                //举报
                ArrayList<String> reportList = new ArrayList<>();
                reportList.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(reportList);
                // The dialog lists a single entry, so position 0 is the only one that opens the
                // report screen with the post id.
                dialog.setCallback(position -> {
                    if (position == 0) {

                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", entity.getId());
                        UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case 2:
                LogUtils.i("点赞");
                //点赞
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic(entity);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    //评论
                    commentDynamic(entity);
                }
                break;
            case 4:
                LogUtils.i("删除动态");
                //删除
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    deleteDynamic(entity);
                });
                generalDialog.setOnCureButtonClickListener(dialog1 -> dialog1.dismiss());
                generalDialog.show();
                break;
            case 6:
                //头像
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(), false);
                break;
            default:
                break;

        }
    }


    //点赞/取消点赞
    private void collectDynamic(DynamicBean entity) {
        String url;
        if (entity.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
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
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url);
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "点赞失败");
            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success the server message is shown and a type 3 refresh event is posted,
                // which makes this activity re-fetch and replace that entry; any other code is
                // ignored without a message.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                }
            }
        });
    }

    //删除此条动态
    private void deleteDynamic(DynamicBean entity) {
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
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/remove"));
        postFormBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    EventBus.getDefault().post(new DynamicRefreshBus(2, entity.getId()));
                }
            }
        });
    }

    //动态列表对动态 评论
    private void commentDynamic(DynamicBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((parent, s, i) -> {
            //点击发送按钮执行接口
            if ("".equals(s) || TextUtils.isEmpty(s)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            } else if (s.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
                return;
            }


            Map<String, String> map = new HashMap<>();
            map.put("circleId", entity.getId());
            map.put("content", s);

            LogUtils.i(map.toString());

            // Without a network the toast is shown and the popup stays open, since this return
            // comes before the dismiss below.
            if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                try {
                    ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"));
            postFormBuilder.params(map).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int i) {
                    LogUtils.i(e.toString());
                    ToastUtil.showShort(mActivity, "评论失败");
                }

                @Override
                public void onResponse(String response, int arg1) {
                    LogUtils.i(response);
                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                    if ("000".equals(baseBean.getCode())) {
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        // A successful comment posts a type 3 event, so the commented entry is
                        // re-fetched and replaced in the list.
                        EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                    }
                }
            });

            // Runs right after the request is queued, so the popup closes before the server
            // answers, whatever the result.
            mShowCommentPopupWindow.dismiss();
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    //1:刷新视图，2:删除，3:局部更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus bus) {
        int type = bus.getType();

        String circleId = bus.getCircleId();
        switch (type) {
            case 1:
                //刷新视图
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                dynamicDelete(circleId);
                break;
            case 3:
                dynamicReplace(circleId);
                break;
            default:
                break;
        }


    }

    //动态删除
    private void dynamicDelete(String circleId) {
        Iterator<DynamicBean> it = dynamicBeanList.iterator();
        while (it.hasNext()) {
            DynamicBean str = it.next();
            if (str.getId().equals(circleId)) {
                it.remove();
            }
        }
        dynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches the latest details of one post and, on code "000", swaps the new data into every
     * matching position; other codes change nothing.
     */
    private void dynamicReplace(String circleId) {
        LogUtils.i("circleReplace");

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
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        getBuilder.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int arg1) {
                LogUtils.i(response);
                DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(response, DynamicDetailsBean.class);
                if ("000".equals(dynamicDetailsBean.getCode())) {

                    DynamicBean entity = dynamicDetailsBean.getData();
                    addData(entity, circleId);
                    dynamicListRecyclerAdapter.notifyDataSetChanged();

                }

            }
        });
    }

    /**
     * Replaces in place every entry whose id matches, keeping positions and list size; if none
     * matches, nothing is added.
     */
    private void addData(DynamicBean entity, String circleId) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (circleId.equals(dynamicBeanList.get(i).getId())){
                dynamicBeanList.set(i,entity);
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
