/*
 * Shows one user's group dynamics as a paged list with pull-to-refresh and load-more, and handles
 * report, like, comment, delete and profile actions on its items. initData creates the adapter
 * over the shared GroupDynamicBeanList and requests page 0. loadData uses the refresh and LoadMore
 * flags to decide whether a page replaces or extends that list. Item actions arrive as
 * GroupDynamicListBus events. Like, comment and delete succeed on the server first, then post a
 * GroupDynamicRefreshBus that this same activity receives to remove or re-fetch the one affected
 * item.
 */
package com.callevo.love.ui.activity.group;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.group.GroupDynamicListRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.GroupDynamicListBus;
import com.callevo.love.bus.GroupDynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicDetailsBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicListBean;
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

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：群动态列表
 */
public class UserGroupDynamicActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created over GroupDynamicBeanList, and every change this class makes to that list is
     * followed by notifyDataSetChanged on this adapter.
     */
    GroupDynamicListRecyclerAdapter GroupDynamicListRecyclerAdapter;
    /**
     * LoadMore and refresh tell the pending getList response whether to append or replace. Each is
     * set just after loadData starts the request and read in the callback when the reply arrives;
     * both are reset on success and on error.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    List<GroupDynamicBean> GroupDynamicBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent to getList. Load-more increments it and onError steps it back, so
     * a failed load-more retries the same page: page 2 goes to 3, the request fails, and it is
     * back to 2.
     */
    private int page = 0;

    private ShowCommentPopupWindows mShowCommentPopupWindow;

    //用户id
    private String userId = "";
    //用户昵称
    private String name = "";

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_user_dynamic;
    }

    @Override
    protected void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(manager);

        // getStringExtra returns null when an extra is absent, which replaces the empty-string
        // defaults above.
        userId = getIntent().getStringExtra("userId");
        name = getIntent().getStringExtra("name");

    }

    @Override
    protected void initTitle() {
        // The title is the user's name followed by a fixed suffix; the back icon routes clicks to
        // onClick, which finishes the activity.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setLeftTextOrImageListener(this).setMiddleTitleText(name+"的群动态");
    }

    @Override
    protected void initData() {
        setDynamicRecyclerAdapter();
        page = 0;
        loadData();
        // Setting refresh makes the first response replace the empty list rather than append to
        // it.
        refresh = true;
    }

    /**
     * 设置群动态列表适配器及条目点击监听
     */
    private void setDynamicRecyclerAdapter() {
        GroupDynamicListRecyclerAdapter = new GroupDynamicListRecyclerAdapter(mActivity, GroupDynamicBeanList);
        mRecyclerView.setAdapter(GroupDynamicListRecyclerAdapter);
        //条目点击事件
        GroupDynamicListRecyclerAdapter.setOnItemClickListener((View view, int i) -> {
            // Taps that NoDoubleClickUtils reports as double clicks are ignored, so one tap starts
            // one details request.
            if (NoDoubleClickUtils.isDoubleClick()) {return;}
            getDynamicDetailsActivity(i);
        });
    }

    //群动态详情
    private void getDynamicDetailsActivity(int i) {
        // The click position is used directly as an index into GroupDynamicBeanList.
        String trendsId = GroupDynamicBeanList.get(i).getId();
        HashMap<String, String> map = new HashMap<>();
        map.put("trendsId", trendsId);
        // The network check returns before any request is built; an exception from the toast
        // itself is caught and only printed.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try { ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, with the token appended
        // directly after the word bearer.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                GroupDynamicDetailsBean GroupDynamicDetailsBean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                // The login check happens only after a successful details reply; a code other than
                // 000 does nothing and shows no message.
                if ("000".equals(GroupDynamicDetailsBean.getCode())) {
                    //判断是否登录
                    if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {return;}
                    Bundle bundle = new Bundle();
                    bundle.putString("trendsId", trendsId);
                    // The details already fetched travel in the bundle, so the details screen gets
                    // the data together with its trendsId.
                    bundle.putSerializable("groupDynamicDetailsBean", GroupDynamicDetailsBean);
                    UiManager.startActivity(mActivity, GroupDynamicDetailsActivity.class, bundle);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; onError undoes it because LoadMore is set.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 0, and refresh makes the reply replace the
                // whole list.
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page + "");
        // Pages are requested 15 items at a time; the server marks the final page through
        // data.isLast.
        map.put("size", 15 + "");
        map.put("userId", userId);
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getList")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("群动态列表" + response);
                GroupDynamicListBean GroupDynamicListBean = JSON.parseObject(response, GroupDynamicListBean.class);
                if ("000".equals(GroupDynamicListBean.getCode())) {
                    List<GroupDynamicBean> content = GroupDynamicListBean.getData().getContent();
                    // Items with status 99 are dropped before they reach the list. If 15 come back
                    // and 2 have status 99, only 13 are added, while isLast still follows the
                    // server.
                    Iterator<GroupDynamicBean> it = content.iterator();
                    while (it.hasNext()) {
                        GroupDynamicBean x = it.next();
                        if (99 == x.getStatus()) {
                            it.remove();
                        }
                    }
                    // Recreates the adapter if it is missing, so the notifyDataSetChanged calls
                    // below have one to notify.
                    if (GroupDynamicListRecyclerAdapter == null) {
                        setDynamicRecyclerAdapter();
                    }
                    // When both flags are already false, for example in a second overlapping reply
                    // after the first reset them, the page is discarded.
                    if (refresh) {
                        GroupDynamicBeanList.clear();
                        GroupDynamicBeanList.addAll(content);
                        GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                    }

                    if (LoadMore) {
                        GroupDynamicBeanList.addAll(content);
                        GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    //关闭动画
                    refresh = false;
                    LoadMore = false;
                    // Both animations are closed whichever kind of load ran.
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    if (GroupDynamicListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A code other than 000 is handled like a transport failure, with the response
                    // text as the exception, so the page and the flags roll back the same way.
                    onError(null, new Exception(response), i);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title's back icon registers this listener here, so any click that reaches this
        // method closes the screen.
        finish();
    }

    /**
     * 列表条目操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicListBus groupDynamicListBus) {
        GroupDynamicBean entity = groupDynamicListBus.getEntity();
        int type = groupDynamicListBus.getType();
        // Type codes follow the case comments: 1 report, 2 like, 3 comment, 4 delete, 6 open the
        // author's details by userId; any other type is ignored.
        switch (type) {
            case 1:
                //举报
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(list);
                // The sheet holds a single entry, so index 0 is the only choice, and it opens the
                // report screen for this item.
                dialog.setCallback((int i) -> {
                    if (i == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("trendsId", entity.getId());
                        UiManager.startActivity(mActivity, GroupDynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case 2:
                //点赞
                LogUtils.i("点赞");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) { collectDynamic(entity); }
                break;
            case 3:
                //评论
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {commentDynamic(entity); }
                break;
            case 4:
                //删除
                LogUtils.i("删除群动态");
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条群动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                // The dialog is dismissed before the delete request. The row leaves the list only
                // after the server confirms, through the type-2 refresh event.
                generalDialog.setOnSureButtonClickListener((Dialog sureDialog) -> {
                    sureDialog.dismiss();
                    deleteDynamic(entity);
                });
                generalDialog.setOnCureButtonClickListener((Dialog cureDialog) -> {
                    cureDialog.dismiss();
                });
                generalDialog.show();
                break;
            case 6:
                //查看详情
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(), false);
                break;

            default:
                break;
        }
    }

    /**
     * 点赞与取消赞
     */
    private void collectDynamic(GroupDynamicBean dynamicBean) {
        String httpUrl;
        // getLike picks the endpoint, so a liked item is unliked and any other is liked. The local
        // item is not changed here; the type-3 event re-fetches it afterwards.
        if (dynamicBean.getLike()) {
            httpUrl = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/cancel");
        } else {
            httpUrl = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/add");
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("trendsId", dynamicBean.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try { ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(httpUrl).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "点赞失败");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                BaseBean base = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(base.getCode())) {
                    ToastUtil.showShort(mActivity, base.getMessage());
                    // Posting on the default bus reaches this activity's own
                    // GroupDynamicRefreshBus handler, which re-fetches this item.
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3, dynamicBean.getId()));
                }
            }
        });
    }

    /**
     * 删除
     */
    private void deleteDynamic(GroupDynamicBean dynamicBean) {
        HashMap<String, String> map = new HashMap<>();
        // The id goes in the ids parameter, and only one id is sent.
        map.put("ids", dynamicBean.getId());

        LogUtils.i(map.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try { ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/remove")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                BaseBean base = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(base.getCode())) {
                    ToastUtil.showShort(mActivity, base.getMessage());
                    // Type 2 makes the refresh handler remove every row with this id locally.
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(2, dynamicBean.getId()));
                }
            }
        });
    }

    /**
     * 评论
     */
    private void commentDynamic(GroupDynamicBean dynamicBean) {

        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((View v, String content, int position) -> {
            // Empty text shows a toast and keeps the popup open. Text over 50 characters, as
            // counted by String.length, also returns before dismiss, so 51 characters keeps the
            // popup open.
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else {
                if (content.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }

                HashMap<String, String> map = new HashMap<>();
                map.put("trendsId", dynamicBean.getId());
                map.put("content", content);
                LogUtils.i(map.toString());
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try { ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) { e.printStackTrace(); }
                    return;
                }
                PostFormBuilder builder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder.url(InterfaceUrl.getInterfaceUrl( "/groupDynamics/comment/add")).params(map).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "评论失败");
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        LogUtils.i(response);
                        BaseBean commentBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(commentBean.getCode())) {
                            ToastUtil.showShort(mActivity, commentBean.getMessage());
                            EventBus.getDefault().post(new GroupDynamicRefreshBus(3, dynamicBean.getId()));
                        }
                    }
                });
                // The popup is dismissed as soon as the request is queued, before the reply
                // arrives; a failure only shows a toast.
                mShowCommentPopupWindow.dismiss();
            }
        });
        // The popup is anchored to the recycler view at the bottom of the screen.
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /*************************************************************请求详情之后***********************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicRefreshBus dynamicRefreshBus) {
        int type = dynamicRefreshBus.getType();
        String trendsId = dynamicRefreshBus.getTrendsId();
        // Type 1 reloads everything through autoRefresh, which triggers onRefresh and page 0. Type
        // 2 removes rows locally, and type 3 re-fetches one item.
        switch (type) {
            case 1:
                //刷新数据
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                //删除数据
                dynamicDelete(trendsId);
                break;
            case 3:
                //点赞、评论、取消点赞
                dynamicReplace(trendsId);
                break;
            default:
                break;
        }
    }

    /**
     * 删除数据
     */
    private void dynamicDelete(String trendsId) {
        // Removes every entry with the id, not just the first, through the iterator's remove so
        // the loop can change the list while walking it.
        Iterator<GroupDynamicBean> it = GroupDynamicBeanList.iterator();
        while (it.hasNext()) {
            GroupDynamicBean next = it.next();
            if (next.getId().equals(trendsId)) {
                it.remove();
            }
        }
        GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 点赞、评论、取消点赞
     */
    private void dynamicReplace(String trendsId) {
        LogUtils.i("circleReplace");
        HashMap<String, String> map = new HashMap<>();
        map.put("trendsId", trendsId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try { ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) { e.printStackTrace(); }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i(response);
                GroupDynamicDetailsBean detailsBean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                if ("000".equals(detailsBean.getCode())) {
                    GroupDynamicBean data = detailsBean.getData();
                    // The fetched item replaces matching rows in place and keeps their positions.
                    // If the id is no longer in the list, nothing is inserted.
                    addData(data, trendsId);
                    GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 替换列表中对应的群动态
     *
     * @param trendsId 群动态id
     */
    private void addData(GroupDynamicBean data, String trendsId) {
        // Every index whose id matches is replaced. trendsId must not be null because equals is
        // called on it.
        for (int i = 0; i < GroupDynamicBeanList.size(); i++) {
            if (trendsId.equals(GroupDynamicBeanList.get(i).getId())) {
                GroupDynamicBeanList.set(i, data);
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true asks MyBaseActivity for EventBus registration, which both @Subscribe
        // handlers need in order to receive events.
        return true;
    }

}
