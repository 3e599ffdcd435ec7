/*
 * Shows the user's own group posts in a paged, pull-to-refresh list split across three
 * review-state tabs, and lets the user open, report, like, comment on or delete a post. loadData
 * asks the list endpoint for one page of 15 posts, sending the selected tab's dealStatus and the
 * stored userId. The refresh and LoadMore flags decide whether a reply replaces or extends
 * GroupDynamicBeanList, the list the adapter reads. Item actions arrive as GroupDynamicListBus
 * events, and successful like, comment and delete calls post GroupDynamicRefreshBus events that
 * this activity also handles. Every request checks connectivity, adds the token header when a
 * token exists, and acts on a reply only when its code is "000".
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
import com.radish.framelibrary.utils.SPUtils;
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
 * 我的群动态列表页面
 */

public class MyGroupDynamicListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * The three views are bound from the layout returned by initLayout, so they are only usable
     * once the base activity has bound them.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mTabLayout)
    TabLayout mTabLayout;
    /**
     * Created once by setDynamicRecyclerAdapter over GroupDynamicBeanList. Every list change below
     * is made on that shared list and then announced through notifyDataSetChanged.
     */
    GroupDynamicListRecyclerAdapter GroupDynamicListRecyclerAdapter;
    /**
     * Set right after a load-more request is sent and cleared when its reply or error is handled.
     * While it is true, a successful reply appends to the list, and a failure steps page back by
     * one.
     */
    boolean LoadMore = false;
    /**
     * Set right after a first-page request is sent. While it is true, a successful reply clears
     * the list before adding the new rows.
     */
    boolean refresh = false;
    /**
     * The same instance is handed to the adapter, so it is never reassigned, only cleared, added
     * to, removed from or updated in place.
     */
    List<GroupDynamicBean> GroupDynamicBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent to the server. It goes back to 0 on every refresh and rises by
     * one for each load-more.
     */
    private int page = 0;//第几页
    /**
     * The filter value sent with every list request. setTabLayoutView and onTabSelected choose it
     * from the selected tab.
     */
    private String dealStatus = "";
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * The three tab titles in order. They also act as the lookup table onTabSelected uses to map a
     * tab's text back to its position.
     */
    private ArrayList<String> mTitleDatas;
    private ArrayList<TabLayout.Tab> mTabList;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_dynamic_list;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // The divider decoration and the vertical layout manager give a plain one-column list with
        // a line between rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);//创建线性布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mActivity, DividerItemDecoration.VERTICAL));
        mRecyclerView.setLayoutManager(linearLayoutManager);

        setTabLayoutView();
    }

    private void setTabLayoutView() {
        // Builds three fixed-width tabs in the order of mTitleDatas and selects the first.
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
        // dealStatus is set by hand so that it matches the selected first tab without relying on
        // the tab listener. initListener attaches that listener separately.
        dealStatus = "0";
    }

    @Override
    protected void initTitle() {
        // The left image is wired to this activity's onClick, which finishes the page.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我的群动态");
    }

    @Override
    protected void initData() {
        // 初始化recyclerview
        setDynamicRecyclerAdapter();
        page = 0;
        loadData();//加载数据
        // The request is asynchronous, so setting refresh right after sending it still comes
        // before the reply is handled. The first reply therefore replaces the empty list.
        refresh = true;

    }

    private void setDynamicRecyclerAdapter() {
        GroupDynamicListRecyclerAdapter = new GroupDynamicListRecyclerAdapter(mActivity, GroupDynamicBeanList);
        mRecyclerView.setAdapter(GroupDynamicListRecyclerAdapter);

        // Item taps go through NoDoubleClickUtils so a quick second tap does not start a second
        // detail request.
        GroupDynamicListRecyclerAdapter.setOnItemClickListener((view, i) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getDynamicDetailsActivity(i);
        });
    }

    /**
     * 去群动态详情页面
     *
     * @param i 列表中的位置
     */
    private void getDynamicDetailsActivity(int i) {
        // Reads the row at the tapped position from the shared list and uses only its id. The full
        // post is fetched again from the detail endpoint.
        GroupDynamicBean groupDynamicBean = GroupDynamicBeanList.get(i);
        String trendsId = groupDynamicBean.getId();

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("trendsId", trendsId);

        /**
         * 检查网络连接
         */
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token is stored. Without one, the request
        // is sent with no header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");

                    }

                    public void onResponse(String dataString, int id) {
                        LogUtils.i(dataString);

                        GroupDynamicDetailsBean groupDynamicDetailsBean = JSON.parseObject(dataString, GroupDynamicDetailsBean.class);
                        // The detail page opens only when the reply code is "000" and the login
                        // check passes. It receives both the id and the fetched detail bean. Any
                        // other reply code does nothing and shows no message.
                        if ("000".equals(groupDynamicDetailsBean.getCode())) {
                            // 判断登录状态
                            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("trendsId", trendsId);
                            bundle.putSerializable("groupDynamicDetailsBean", groupDynamicDetailsBean);
                            UiManager.startActivity(mActivity, GroupDynamicDetailsActivity.class, bundle);
                        }
                    }
                });
    }


    @Override
    protected void initListener() {
        // Both gestures feed the same loadData. The flag each one sets after sending the request
        // tells the reply which path to take.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page at 1, a load-more asks for page 2. If that request fails,
                // onError steps page back to 1, so the next load-more asks for page 2 again.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh always restarts from page 0, whatever page was reached before.
                page = 0;
                loadData();//加载数据
                refresh = true;
            }
        });

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is matched by its text against mTitleDatas. The first, second and third
                // tabs give "0", "32" and "-1". A tab whose text matches none of them leaves
                // dealStatus unchanged.
                String name = tab.getText().toString();
                if (mTitleDatas.get(0).equals(name)) {
                    dealStatus = "0";
                } else if (mTitleDatas.get(1).equals(name)) {
                    dealStatus = "32";
                } else if (mTitleDatas.get(2).equals(name)) {
                    dealStatus = "-1";
                }
                // autoRefresh runs onRefresh, which resets page to 0 and reloads with the new
                // dealStatus.
                mSmartRefreshLayout.autoRefresh();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Builds one page request from the current page and dealStatus, with a fixed page size of 15.
     * The userId comes from shared preferences, and an empty string is sent if none is stored.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "15");
        map.put("dealStatus", dealStatus);
        // Captures the filter this request was sent with. Both callbacks compare it to the current
        // dealStatus to detect a tab switch while the request was in flight.
        final String requestStatus = dealStatus;
        map.put("userId", SPUtils.get(JGApplication.context, "userId", ""));
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (!requestStatus.equals(dealStatus)) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // Only a failed load-more rolls page back. A failed refresh leaves page at
                        // 0.
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);//传入false表示刷新失败
                        mSmartRefreshLayout.finishLoadMore(false);//传入false表示加载失败
                    }

                    @Override
                    public void onResponse(String dataString, int id) {
                        LogUtils.i("群动态列表" + dataString);
                        if (!requestStatus.equals(dealStatus)) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        // The reply's content list is handled only when the code is "000". Any
                        // other code ends both indicators as failed and leaves the list as it was.
                        GroupDynamicListBean groupDynamicListBean = JSON.parseObject(dataString, GroupDynamicListBean.class);
                        if ("000".equals(groupDynamicListBean.getCode())) {

                            List<GroupDynamicBean> content = groupDynamicListBean.getData().getContent();

                            //去掉状态为99的数据
                            Iterator<GroupDynamicBean> iterator = content.iterator();
                            // Filtering happens before the rows reach the list, so a page can show
                            // fewer than 15 rows. Whether more pages exist is decided by isLast,
                            // not by the row count.
                            while (iterator.hasNext()) {
                                GroupDynamicBean next = iterator.next();
                                int status = next.getStatus();
                                if (99 == status) {
                                    iterator.remove();
                                }
                            }

                            // Recreates the adapter if it is missing, so the notify calls below
                            // always have an adapter to call.
                            if (null == GroupDynamicListRecyclerAdapter) {
                                setDynamicRecyclerAdapter();
                            }

                            // On a refresh the old rows are dropped and replaced. On a load-more
                            // the new rows are appended after the existing ones.
                            if (refresh) {
                                GroupDynamicBeanList.clear();//清空数据
                                GroupDynamicBeanList.addAll(content);
                                GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                            }
                            if (LoadMore) {
                                GroupDynamicBeanList.addAll(content);
                                GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                            }
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);//传入true表示刷新成功
                            mSmartRefreshLayout.finishLoadMore(true);//传入true表示加载成功
                            // When the server marks this page as the last one, load-more is closed
                            // off until the next refresh resets the footer state.
                            if (groupDynamicListBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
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
        // The only click source wired to this listener is the title bar's back image.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicListBus mUserInfoBus) {
        GroupDynamicBean entity = mUserInfoBus.getEntity();
        int entityType = mUserInfoBus.getType();
        switch (entityType) {
            case 1:
                // 展示举报弹窗
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");

                ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                listBottomDialog.setList(list);
                // The menu holds a single entry, so only position 0 leads anywhere. It opens the
                // report page with the post's id.
                listBottomDialog.setCallback(position -> {
                    if (position == 0) {
                        // 去举报页面
                        Bundle bundle = new Bundle();
                        bundle.putString("trendsId", entity.getId());
                        UiManager.startActivity(mActivity, GroupDynamicReportActivity.class, bundle);
                    }

                });
                listBottomDialog.show();
                break;
            case 2:
                LogUtils.i("点赞");
                // 判断登录状态
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic(entity);
                }
                break;
            case 3:
                LogUtils.i("评论");
                // 判断登录状态
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentDynamic(entity);
                }
                break;
            case 4:
                LogUtils.i("删除群动态");
                // 展示删除弹窗
                GeneralDialog deleteDynamicDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                deleteDynamicDialog.setContentTxt("是否删除此条群动态信息");
                deleteDynamicDialog.setYesTxt("马上删除");
                deleteDynamicDialog.setCureTxt("稍后再去");
                // The delete request is sent only from the confirm button, after the dialog is
                // dismissed. The other button just closes the dialog.
                deleteDynamicDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteDynamic(entity);
                });
                deleteDynamicDialog.setOnCureButtonClickListener(Dialog::dismiss);
                deleteDynamicDialog.show();
                break;
            case 6:
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(), false);
                break;
        }

    }

    /**
     * 点赞或取消点赞动态
     */
    private void collectDynamic(GroupDynamicBean entity) {

        String URL = "";
        HashMap<String, String> hashMap = new HashMap<>();
        // The current like state picks the endpoint. A post already liked calls the cancel
        // endpoint, and one not yet liked calls the add endpoint. The post is not updated locally
        // at this point.
        if (entity.getLike()) {
            URL = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/cancel");
        } else {
            URL = InterfaceUrl.getInterfaceUrl("/groupDynamics/like/add");
        }

        hashMap.put("trendsId", entity.getId());

        /**
         * 检查网络连接
         */
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(URL)
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "点赞失败");

                    }

                    public void onResponse(String dataString, int id) {
                        LogUtils.i(dataString);

                        BaseBean baseBean = JSON.parseObject(dataString, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Type 3 makes dynamicReplace fetch this post again from the detail
                            // endpoint and swap it into the list, which is how the new like state
                            // appears.
                            EventBus.getDefault().post(new GroupDynamicRefreshBus(3, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(GroupDynamicBean entity) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The id is sent under the key "ids", here holding a single id.
        hashMap.put("ids", entity.getId());
        LogUtils.i(hashMap.toString());

        /**
         * 检查网络连接
         */
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/remove"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");

                    }

                    public void onResponse(String dataString, int id) {
                        LogUtils.i(dataString);

                        BaseBean baseBean = JSON.parseObject(dataString, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Type 2 makes dynamicDelete remove every row with this id from the
                            // list. No page reload is needed.
                            EventBus.getDefault().post(new GroupDynamicRefreshBus(2, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 评论动态
     */
    private void commentDynamic(GroupDynamicBean entity) {

        // A new popup is built for each comment, and the field keeps only the latest one.
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);

        mShowCommentPopupWindow.setOnItemClickListener((view, content, position) -> {
            // Checks run before any request. Empty text or more than 50 characters shows a toast
            // and keeps the popup open. For example, 51 characters are rejected and 50 are sent.
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
            } else {
                HashMap<String, String> hashMap = new HashMap<>();

                hashMap.put("trendsId", entity.getId());
                hashMap.put("content", content);
                LogUtils.i(hashMap.toString());

                /**
                 * 检查网络连接
                 */
                if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
                    try {
                        ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With no network, the method returns here before the dismiss below, so the
                    // popup stays open with the typed text.
                    return;
                }
                PostFormBuilder builder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/add"))
                        .params(hashMap)
                        .build()
                        .execute(new StringCallback() {
                            public void onError(Call call, Exception e, int id) {
                                LogUtils.i(e.toString());
                                ToastUtil.showShort(mActivity, "评论失败");

                            }

                            public void onResponse(String dataString, int id) {
                                LogUtils.i(dataString);

                                BaseBean baseBean = JSON.parseObject(dataString, BaseBean.class);
                                if ("000".equals(baseBean.getCode())) {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                                    // Like the like action, a successful comment posts type 3 so
                                    // the post is fetched again and its row shows the new comment.
                                    EventBus.getDefault().post(new GroupDynamicRefreshBus(3, entity.getId()));
                                }
                            }
                        });
                // The popup closes as soon as the request is sent, before its reply arrives. A
                // failed send shows only a toast.
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicRefreshBus mUserInfoBus) {
        int type = mUserInfoBus.getType();
        String trendsId = mUserInfoBus.getTrendsId();
        switch (type) {
            case 1:
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2:
                dynamicDelete(trendsId);
                break;
            case 3:
                dynamicReplace(trendsId);
                break;
        }
    }

    private void dynamicDelete(String trendsId) {
        // Removes every row with a matching id, not just the first. The adapter is notified even
        // when nothing matched.
        Iterator<GroupDynamicBean> iterator = GroupDynamicBeanList.iterator();
        while (iterator.hasNext()) {
            GroupDynamicBean next = iterator.next();
            if (next.getId().equals(trendsId)) {
                iterator.remove();
            }
        }
        GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Fetches one post's current detail and overwrites the matching rows, keeping each row's
     * position and the current page. If the post is no longer in the list, the list stays the
     * same.
     */
    private void dynamicReplace(String trendsId) {
        LogUtils.i("circleReplace");

        //重新获取动态详情并替换列表中的数据
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("trendsId", trendsId);

        /**
         * 检查网络连接
         */
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail"))
                .params(hashMap)
                .build()
                .execute(new StringCallback() {
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");

                    }

                    public void onResponse(String dataString, int id) {
                        LogUtils.i(dataString);

                        GroupDynamicDetailsBean groupDynamicDetailsBean = JSON.parseObject(dataString, GroupDynamicDetailsBean.class);
                        if ("000".equals(groupDynamicDetailsBean.getCode())) {
                            GroupDynamicBean data = groupDynamicDetailsBean.getData();
                            addData(data, trendsId);
                            // The adapter is notified after every successful fetch, even when no
                            // row was replaced.
                            GroupDynamicListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    private void addData(GroupDynamicBean newData, String trendsId) {

        // Replaces in place every position whose id equals trendsId, so the list size never
        // changes. newData is only placed where a match already exists and is never appended.
        for (int i = 0; i < GroupDynamicBeanList.size(); i++) {
            if (trendsId.equals(GroupDynamicBeanList.get(i).getId())) {
                GroupDynamicBeanList.set(i, newData);
            }
        }
    }


}
