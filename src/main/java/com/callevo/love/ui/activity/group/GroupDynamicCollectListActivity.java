/*
 * Shows the signed-in user's liked group dynamics in a paged list that supports pull-to-refresh
 * and load-more, and handles the actions users take on each item. loadData fetches 15 items per
 * page and, depending on the refresh and LoadMore flags, either replaces or extends
 * groupDynamicBeans, which the adapter displays directly. Item actions arrive as
 * GroupDynamicListBus events and lead to report, like, comment, delete or profile flows. After a
 * successful like, comment or delete, a GroupDynamicRefreshBus event is posted, and the second
 * handler patches the local list by re-fetching or removing the affected item. Every request sends
 * the Authorization header only when a token is stored, and it treats a response code of "000" as
 * success.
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
import com.google.android.material.tabs.TabLayout;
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
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我收藏的群动态列表
 * */

public class GroupDynamicCollectListActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Set after a load-more request is issued. When the reply arrives it tells onResponse to
     * append the page, and tells onError to roll page back by one. It is cleared after every
     * reply.
     */
    boolean LoadMore = false;
    /**
     * Set after a first-page request is issued. It tells onResponse to clear groupDynamicBeans
     * before adding the page. It is cleared after every reply.
     */
    boolean refresh = false;
    /**
     * The list the adapter is built on. It is mutated in place and followed by
     * notifyDataSetChanged, so it must never be replaced with a new list.
     */
    List<GroupDynamicBean> groupDynamicBeans = new ArrayList<>();
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Zero-based page index sent to /groupDynamics/like/mine; reset to 0 on refresh and incremented on
     * each load-more.
     */
    private int page = 0;
    private String dealStatus = "";
    private ArrayList<TabLayout.Tab> mTabList;
    private ArrayList<String> mTitleDatas;
    /**
     * Holds the most recent comment popup so that its send callback can dismiss it.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * 初始化列表
     * */
    @Override
    protected void initView() {
        // Sets up a vertical list with a divider between rows. The adapter is attached later, in
        // setDynamicRecyclerAdapter.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration divider = new DividerItemDecoration(mActivity,
                DividerItemDecoration.VERTICAL);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我点赞的群动态");
    }

    /**
     * The adapter is created before the first request so that the response has somewhere to
     * render. page 0 marks this as a first-page load.
     */
    @Override
    protected void initData() {
        setDynamicRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    /**
     * Created in initData. onResponse recreates it if it is still null when data arrives.
     */
    GroupDynamicListRecyclerAdapter groupDynamicListRecyclerAdapter;

    private void setDynamicRecyclerAdapter() {
        // The adapter shares groupDynamicBeans by reference, so later clear, addAll, set and
        // remove calls on that list show up after a notify.
        groupDynamicListRecyclerAdapter = new GroupDynamicListRecyclerAdapter(mActivity, groupDynamicBeans);
        mRecyclerView.setAdapter(groupDynamicListRecyclerAdapter);
        groupDynamicListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Ignores rapid repeat taps so that several detail requests are not fired for one
            // item.
            if (!NoDoubleClickUtils.isDoubleClick()) {
                getDynamicDetailsActivity(position);
            }
        });
    }

    /**
     * Fetches full details for the tapped item first. The details screen is opened only if the
     * fetch returns "000" and the login check passes, and it receives both the id and the parsed
     * bean.
     */
    private void getDynamicDetailsActivity(int position) {
        String trendsId = groupDynamicBeans.get(position).getId();
        Map<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        // With no network, only a toast is shown and nothing is requested.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /**
             * get请求
             * */
            GetBuilder getBuilder = OkHttpUtils.get();
            //判断是否添加token
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail"));
            getBuilder.params(params) // 添加请求参数
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                            ToastUtil.showShort(mActivity, "获得失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析数据
                            LogUtils.i(response);
                            GroupDynamicDetailsBean groupDynamicDetailsBean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                            if ("000".equals(groupDynamicDetailsBean.getCode())) {
                                // againJudgeLogin gates navigation. If it returns false, the
                                // fetched details are discarded.
                                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("trendsId", trendsId);
                                    bundle.putSerializable("groupDynamicDetailsBean", groupDynamicDetailsBean);
                                    UiManager.startActivity(mActivity, GroupDynamicDetailsActivity.class, bundle);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    protected void initListener() {
        // Each callback adjusts page before calling loadData. For example, from page 2 a load-more
        // requests page 3, while a refresh always requests page 0.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                loadData();
                refresh = true;
            }
        });

    }

    @Override
    protected void initBundle() {

    }

    /**
     * Requests one page of liked dynamics from /groupDynamics/like/mine. The reply updates the
     * list and resets both mode flags, and it closes the refresh and load-more indicators with
     * success or failure.
     */
    private void loadData() {

        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string because the params map holds only strings.
        params.put("page", "" + page);
        params.put("size", "15");
        GetBuilder getBuilder = OkHttpUtils.get();
        //判断是否添加token
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/like/mine"))
                .params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                // Undoes the increment made in onLoadMore so that a retry asks for the same page.
                // For example, if a load-more for page 3 fails, page goes back to 2.
                if (LoadMore) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are finished because either one may be active. Passing false
                // marks the attempt as failed.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("群动态列表" + response);
                GroupDynamicListBean groupDynamicListBean = JSON.parseObject(response, GroupDynamicListBean.class);
                if ("000".equals(groupDynamicListBean.getCode())) {
                    List<GroupDynamicBean> pageDatas = groupDynamicListBean.getData().getContent();
                    // Before display, items whose status equals 99 are dropped from the page
                    // through the iterator, which is why a page can show fewer than 15 rows.
                    for (Iterator<GroupDynamicBean> it = pageDatas.iterator(); it.hasNext(); ) {
                        if (99 == it.next().getStatus()) {
                            it.remove();
                        }
                    }
                    if (groupDynamicListRecyclerAdapter == null) {
                        setDynamicRecyclerAdapter();
                    }

                    // On a refresh the old rows are cleared and the new page replaces them. If
                    // neither flag is set, the fetched page is not added at all.
                    if (refresh) {
                        groupDynamicBeans.clear();
                        groupDynamicBeans.addAll(pageDatas);
                        groupDynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        groupDynamicBeans.addAll(pageDatas);
                        groupDynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // When the server reports this as the last page, load-more is disabled until
                    // the next refresh.
                    if (groupDynamicListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A non-"000" code is routed to the same error path, with the raw response as
                    // the exception message, so the flags and page are rolled back the same way.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Dispatches item actions by type. 1 opens a one-entry menu leading to the report screen, 2
     * toggles the like, 3 opens the comment input, 4 asks for confirmation before deleting, and 6
     * opens the poster's details using their userId. Any other type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicListBus event) {
        GroupDynamicBean groupDynamicBean = event.getEntity();
        int type = event.getType();
        switch (type) {
            case 1:
                //举报
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(list);
                dialog.setCallback(position -> {
                    // Index 0 is the only entry in the menu, the report option.
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("trendsId", groupDynamicBean.getId());
                        UiManager.startActivity(mActivity, GroupDynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case 2:
                LogUtils.i("点赞");
                // The like request is sent only after the login check passes. The same gate
                // applies to comments below.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic(groupDynamicBean);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentDynamic(groupDynamicBean);
                }
                break;
            case 4:
                LogUtils.i("删除群动态");
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条群动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                // The dialog is dismissed first, and then the delete request is sent for the
                // captured item.
                generalDialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    deleteDynamic(groupDynamicBean);
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
            case 6:
                SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                setViewPermissionDialogUtils.startRecommendedDetailsActivity(groupDynamicBean.getUserId(), false);
                break;
            default:
                break;
        }
    }

    /**
     * 群动态点赞，已点赞则取消点赞
     */
    private void collectDynamic(GroupDynamicBean groupDynamicBeanTemp) {
        String url;

        // The endpoint is chosen from the item's cached like state. A liked item calls like/cancel
        // and an unliked one calls like/add.
        if (groupDynamicBeanTemp.getLike()) {
            // 已点赞：取消点赞
            url = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/cancel");
        } else {
            // 未点赞：点赞
            url = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/add");
        }
        Map<String, String> params = new HashMap<>();
        params.put("trendsId", groupDynamicBeanTemp.getId());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            //判断是否添加token
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(url)
                    .params(params) // 添加请求参数
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                            ToastUtil.showShort(mActivity, "点赞失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析数据
                            LogUtils.i(response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                // On success, posts a type 3 refresh for this id. The refresh
                                // handler re-fetches the item so that the row shows the new like
                                // state.
                                EventBus.getDefault().post(new GroupDynamicRefreshBus(3, groupDynamicBeanTemp.getId()));
                            }
                        }
                    });
        }

    }

    /**
     * 删除群动态
     */
    private void deleteDynamic(GroupDynamicBean groupDynamicBeanTemp) {
        // Sends the item's id as the "ids" form field to /groupDynamics/remove. On "000" it posts
        // a type 2 refresh, which removes the row locally without reloading.
        String url = InterfaceUrl.getInterfaceUrl("/groupDynamics/remove");
        Map<String, String> params = new HashMap<>();
        params.put("ids", groupDynamicBeanTemp.getId());
        LogUtils.i(params.toString());
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PostFormBuilder postFormBuilder = OkHttpUtils.post();
            //判断是否添加token
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            postFormBuilder.url(url)
                    .params(params) // 添加请求参数
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                            ToastUtil.showShort(mActivity, "删除失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析数据
                            LogUtils.i(response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            if ("000".equals(baseBean.getCode())) {
                                ToastUtil.showShort(mActivity, baseBean.getMessage());
                                EventBus.getDefault().post(new GroupDynamicRefreshBus(2, groupDynamicBeanTemp.getId()));
                            }
                        }
                    });
        }
    }

    /**
     * Opens a comment input anchored at the bottom. Each send is validated, posted to
     * /groupDynamics/comment/add, and followed by a type 3 refresh on success.
     */
    private void commentDynamic(GroupDynamicBean groupDynamicBean) {
        //评论输入弹窗
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((view, content, types) -> {
            // Rejects null or empty text. The popup stays open so the user can type.
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            } else {
                // Allows at most 50 characters. For example, 50 characters are accepted and 51 are
                // rejected, and the popup stays open in both cases.
                if (content.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("trendsId", groupDynamicBean.getId());
                params.put("content", content);
                LogUtils.i(params.toString());
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If there is no network, the method returns before the dismiss below, so the
                    // typed text stays in the popup.
                    return;
                } else {
                    PostFormBuilder postFormBuilder = OkHttpUtils.post();
                    //判断是否添加token
                    if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                        postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                    }
                    postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/add"))
                            .params(params) // 添加请求参数
                            .build()
                            .execute(new StringCallback() {

                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    LogUtils.i(e.toString());
                                    ToastUtil.showShort(mActivity, "评论失败");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    //解析数据
                                    LogUtils.i(response);
                                    BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                                    if ("000".equals(baseBean.getCode())) {
                                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                                        EventBus.getDefault().post(new GroupDynamicRefreshBus(3, groupDynamicBean.getId()));
                                    }
                                }
                            });
                }
                // Closes the popup once the request has been issued, without waiting for the
                // server's reply.
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Handles list updates posted by this screen's own requests and possibly by others. 1 triggers
     * a full pull-to-refresh, 2 removes the id locally, and 3 re-fetches that one item. Any other
     * type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicRefreshBus event) {
        int refreshtype = event.getType();
        String trendsId = event.getTrendsId();
        switch (refreshtype) {
            case 1:
                //刷新
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                //删除更新
                dynamicDelete(trendsId);
                break;
            case 3:
                //点赞、评论、操作之后
                dynamicReplace(trendsId);
                break;
            default:
                break;
        }
    }

    /**
     * 删除群动态更新
     */
    private void dynamicDelete(String trendsId) {
        // Removes every entry with a matching id, not just the first, and then redraws the whole
        // list.
        for (Iterator<GroupDynamicBean> it = groupDynamicBeans.iterator(); it.hasNext(); ) {
            if (it.next().getId().equals(trendsId)) {
                it.remove();
            }
        }
        groupDynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 替换指定群动态
     */
    private void dynamicReplace(String trendsId) {
        // Re-fetches one item's details and swaps the fresh copy into the list. If there is no
        // network or the reply is not "000", the row keeps its old data.
        Map<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /**
             * get请求
             * */
            GetBuilder getBuilder = OkHttpUtils.get();
            //判断是否添加token
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            getBuilder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail"));
            getBuilder.params(params) // 添加请求参数
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                            ToastUtil.showShort(mActivity, "获得失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析数据
                            LogUtils.i(response);
                            GroupDynamicDetailsBean groupDynamicDetailsBean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                            if ("000".equals(groupDynamicDetailsBean.getCode())) {
                                GroupDynamicBean groupDynamicBean = groupDynamicDetailsBean.getData();
                                addData(groupDynamicBean, trendsId);
                                groupDynamicListRecyclerAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Replaces every position whose id equals trendsId with the same fetched bean. If the item is
     * no longer in the list, nothing changes.
     */
    private void addData(GroupDynamicBean groupDynamicBean, String trendsId) {
        for (int i = 0; i < groupDynamicBeans.size(); i++) {
            if (trendsId.equals(groupDynamicBeans.get(i).getId())) {
                groupDynamicBeans.set(i, groupDynamicBean);
            }
        }
    }
}
