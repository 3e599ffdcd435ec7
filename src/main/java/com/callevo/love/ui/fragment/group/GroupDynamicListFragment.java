/*
 * Shows one group's posts as a paged list with pull-to-refresh and load-more, and handles the
 * actions raised from list rows. loadData fetches pages of ten and either replaces or extends
 * groupDynamicBeanList, which the adapter reads directly. Row actions arrive as
 * GroupDynamicListBus events. Likes, deletes and comments go to the server, and on success they
 * broadcast a GroupDynamicRefreshBus, which this fragment also receives to reload everything, drop
 * one post or refetch one post. Tapping a post fetches its detail first and then opens the detail
 * page with it.
 */
package com.callevo.love.ui.fragment.group;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.group.GroupDynamicListRecyclerAdapter;
import com.callevo.love.bus.GroupDynamicListBus;
import com.callevo.love.bus.GroupDynamicRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.chat.GroupBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicDetailsBean;
import com.callevo.love.entity.groupDynamic.GroupDynamicListBean;
import com.callevo.love.ui.activity.group.GroupDynamicDetailsActivity;
import com.callevo.love.ui.activity.group.GroupDynamicReportActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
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
 * 群详情里的“群动态”：本群的动态列表。发布按钮由 GroupDetailsActivity 底部的按钮负责，这里的一直隐藏。
 */
public class GroupDynamicListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_ll_publish_dynamic)
    LinearLayout mLlPublishDynamic;

    /**
     * Read back from the arguments in initBundle; its id is the groupId filter of every page
     * request.
     */
    private GroupBean groupBean;
    /**
     * The adapter was given this same list instance, so every change here must be followed by a
     * notify call before the rows update.
     */
    private final List<GroupDynamicBean> groupDynamicBeanList = new ArrayList<>();
    private GroupDynamicListRecyclerAdapter adapter;
    private TextView mTvNoMessage;
    /**
     * Replaced on each comment action and kept so that the send handler can dismiss it.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * Zero-based page of the latest list request: refresh sets it to 0, load-more adds one, and a
     * failed load-more takes the step back.
     */
    private int page = 0;

    /** The system builds the fragment again with this after a rotation or process death. */
    public GroupDynamicListFragment() {
    }

    /** The group is kept in the arguments too, so the fragment that the system builds again still has it. */
    public GroupDynamicListFragment(GroupBean groupBean) {
        this.groupBean = groupBean;
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        setArguments(bundle);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_group_dynamic_list;
    }

    @Override
    protected void initBundle() {
        groupBean = (GroupBean) getArguments().getSerializable("groupBean");
    }

    @Override
    protected void initView() {
        mLlPublishDynamic.setVisibility(View.GONE);
        mTvNoMessage = getContentView().findViewById(R.id.id_tv_group_dynamic_no_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter = new GroupDynamicListRecyclerAdapter(mActivity, groupDynamicBeanList);
        mRecyclerView.setAdapter(adapter);
        // The tapped index picks the post whose id is sent to the detail request; the page opens
        // only after that request succeeds.
        adapter.setOnItemClickListener((View view, int i) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            getDynamicDetailsActivity(groupDynamicBeanList.get(i).getId());
        });
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }

    /**
     * 本群的动态，一页 10 条；第 0 页替换列表，其余追加
     */
    private void loadData() {
        // The page is captured at send time because page may have been changed by a refresh or
        // another load before the reply comes back.
        int requestPage = page;
        Map<String, String> params = new HashMap<>();
        params.put("page", requestPage + "");
        params.put("size", "10");
        params.put("groupId", groupBean.getId() + "");
        params.put("status", "1");
        params.put("dealStatus", "0");
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getList")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                // This undoes only the step made for this request. For example, a load-more for
                // page 2 fails, page returns to 1, and the next load-more asks for 2 again. If a
                // refresh set page to 0 in the meantime, 0 is not 2 and nothing changes. Page 0 is
                // never decremented.
                if (requestPage > 0 && page == requestPage) {
                    page--;
                }
                // The page rollback above still runs when the layout field is null; only the UI
                // updates are skipped.
                if (mSmartRefreshLayout == null) {
                    return;
                }
                // Both are finished because the same callback serves refresh and load-more and
                // cannot tell which gesture started it.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("群动态列表" + response);
                if (mSmartRefreshLayout == null) {
                    return;
                }
                GroupDynamicListBean bean = JSON.parseObject(response, GroupDynamicListBean.class);
                if ("000".equals(bean.getCode())) {
                    List<GroupDynamicBean> content = bean.getData().getContent();
                    Iterator<GroupDynamicBean> it = content.iterator();
                    while (it.hasNext()) {
                        // Posts with status 99 are removed before they join the list, so a page
                        // can add fewer than ten rows while page still counts server pages.
                        if (99 == it.next().getStatus()) {
                            it.remove();
                        }
                    }
                    // Page 0 replaces the list, so a refresh shows only fresh data; any later page
                    // is appended.
                    if (requestPage == 0) {
                        groupDynamicBeanList.clear();
                    }
                    groupDynamicBeanList.addAll(content);
                    adapter.notifyDataSetChanged();
                    // The empty label depends on the whole list, not on this page, so an empty
                    // later page keeps the rows already shown.
                    mTvNoMessage.setVisibility(groupDynamicBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // A last page turns off load-more until onRefresh or a type 1 refresh event
                    // calls resetNoMoreData.
                    if (bean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // Any code other than success is handled like a network error: the same page
                    // rollback and failed finish.
                    if (requestPage > 0 && page == requestPage) {
                        page--;
                    }
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * 群动态详情
     */
    private void getDynamicDetailsActivity(String trendsId) {
        Map<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                GroupDynamicDetailsBean bean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                // Nothing opens unless the code is a success. The login check runs after the
                // fetch, so when it fails, the fetched detail is dropped.
                if ("000".equals(bean.getCode())) {
                    if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("trendsId", trendsId);
                    // The detail page receives both the id and the bean that was just fetched.
                    bundle.putSerializable("groupDynamicDetailsBean", bean);
                    UiManager.startActivity(mActivity, GroupDynamicDetailsActivity.class, bundle);
                }
            }
        });
    }

    /**
     * 列表条目的举报、点赞、评论、删除、头像；只处理显示在前台的这一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicListBus bus) {
        if (!isResumed()) {
            return;
        }
        GroupDynamicBean entity = bus.getEntity();
        // Type 1 shows a one-entry menu whose only entry opens the report page. Type 2 toggles the
        // like, 3 comments, 4 asks before deleting, and 6 passes the poster's user id to
        // startRecommendedDetailsActivity. Any other type does nothing.
        switch (bus.getType()) {
            case 1:
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(list);
                dialog.setCallback(position -> {
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("trendsId", entity.getId());
                        UiManager.startActivity(mActivity, GroupDynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case 2:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    // The current like flag picks cancel or add. Refresh type 3 then refetches
                    // just this post so its like state shows the server's value.
                    post(entity.getLike() ? "/groupDynamics/like/cancel" : "/groupDynamics/like/add", "trendsId", entity.getId(), 3);
                }
                break;
            case 3:
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentDynamic(entity);
                }
                break;
            case 4:
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条群动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(d -> {
                    d.dismiss();
                    // The dialog closes before the request is sent; refresh type 2 removes the
                    // post from the list only after the server confirms.
                    post("/groupDynamics/remove", "ids", entity.getId(), 2);
                });
                generalDialog.setOnCureButtonClickListener(d -> d.dismiss());
                generalDialog.show();
                break;
            case 6:
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(entity.getUserId(), false);
                break;
        }
    }

    /**
     * 点赞/取消点赞/删除：成功后按 refreshType 发 GroupDynamicRefreshBus
     */
    private void post(String path, String key, String trendsId, int refreshType) {
        // The parameter name varies by caller: trendsId for likes and ids for a delete.
        Map<String, String> params = new HashMap<>();
        params.put(key, trendsId);
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl(path)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "操作失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    // The event goes to every registered subscriber, including this fragment's own
                    // GroupDynamicRefreshBus handler, which does not check isResumed. A failure
                    // code shows nothing.
                    EventBus.getDefault().post(new GroupDynamicRefreshBus(refreshType, trendsId));
                }
            }
        });
    }

    /**
     * 评论
     */
    private void commentDynamic(GroupDynamicBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((View v, String content, int position) -> {
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
                return;
            }
            // String length counts UTF-16 units, so a 51-unit comment gets this toast and the
            // popup stays open; an empty or null text is rejected first.
            if (content.length() > 50) {
                ToastUtil.showShort(mActivity, "评论最多为50字！");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("trendsId", entity.getId());
            params.put("content", content);
            PostFormBuilder builder = OkHttpUtils.post();
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/comment/add")).params(params).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    LogUtils.i(e.toString());
                    ToastUtil.showShort(mActivity, "评论失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    LogUtils.i(response);
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    if ("000".equals(bean.getCode())) {
                        ToastUtil.showShort(mActivity, bean.getMessage());
                        EventBus.getDefault().post(new GroupDynamicRefreshBus(3, entity.getId()));
                    }
                }
            });
            // The popup closes as soon as the request is sent, without waiting for the reply; a
            // failure only shows a toast.
            mShowCommentPopupWindow.dismiss();
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 1 全部刷新，2 删掉一条，3 重新读取一条
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupDynamicRefreshBus bus) {
        // When the layout field is null the event is ignored entirely, including a full reload.
        if (mSmartRefreshLayout == null) {
            return;
        }
        String trendsId = bus.getTrendsId();
        switch (bus.getType()) {
            case 1:
                // This does the same as a pull-to-refresh: clear the no-more-data state and load
                // page 0 again.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                break;
            case 2:
                // Every row with that id is removed, not only the first. The iterator's remove
                // lets this happen during the loop.
                Iterator<GroupDynamicBean> it = groupDynamicBeanList.iterator();
                while (it.hasNext()) {
                    if (it.next().getId().equals(trendsId)) {
                        it.remove();
                    }
                }
                adapter.notifyDataSetChanged();
                mTvNoMessage.setVisibility(groupDynamicBeanList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
            case 3:
                dynamicReplace(trendsId);
                break;
        }
    }

    /**
     * Refetches one post's detail and stores the returned data in place of each list entry with
     * the same id. If no entry matches, only a notify happens, and errors are only logged.
     */
    private void dynamicReplace(String trendsId) {
        Map<String, String> params = new HashMap<>();
        params.put("trendsId", trendsId);
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/groupDynamics/getDetail")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                GroupDynamicDetailsBean bean = JSON.parseObject(response, GroupDynamicDetailsBean.class);
                if ("000".equals(bean.getCode()) && adapter != null) {
                    for (int i = 0; i < groupDynamicBeanList.size(); i++) {
                        if (trendsId.equals(groupDynamicBeanList.get(i).getId())) {
                            groupDynamicBeanList.set(i, bean.getData());
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
