/*
 * Shows a pull-to-refresh, paged list of posts from the favorite-users circle endpoint, ten per
 * page, and handles the actions on each item. The refresh and load-more listeners, onResume and
 * initData all set page and call loadData. Each then raises the refresh or LoadMore flag, which
 * the reply handler checks before it clears or appends to dynamicBeanList, the list the adapter
 * shares. Item actions arrive as DynamicListBus events. Like, comment and delete requests post a
 * DynamicRefreshBus on success, which this fragment also receives so it can re-fetch or remove the
 * affected post in its own list.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.dynamic.DynamicListRecyclerAdapter;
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
import com.callevo.love.view.dialog.ListBottomDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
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
 * 点赞列表
 */
public class LikeListFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Raised just after a load-more request is sent and checked by that request's reply; while it
     * is true the reply appends its page, and it is cleared once the page is appended or the
     * request fails.
     */
    boolean LoadMore = false;
    /**
     * Same role for a page-0 request: while it is true, the reply replaces the whole list instead
     * of appending.
     */
    boolean refresh = false;
    /**
     * Backing list handed to every adapter instance; all updates change it in place, so a new
     * adapter made in onResume still shows the same items.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    /**
     * Zero-based page number last requested; load-more raises it before sending and loadFailed can
     * lower it again.
     */
    private int page = 0;
    private String dealStatus = "";
    /**
     * Kept in a field so the submit callback can dismiss the popup it belongs to; each comment
     * action replaces it with a new popup.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;

    /**
     * 未被 onHiddenChanged 隐藏时为 true
     */
    protected boolean isVisible = true;

    /**
     * Rebuilt on every onResume; it may still be null when a load reply arrives, in which case the
     * reply handler creates it.
     */
    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_like_list;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Starts from page 0; the refresh flag is raised right after loadData returns, and the reply
     * handler checks it when the reply is handled.
     */
    @Override
    protected void initData() {

        page = 0;
        loadData();
        refresh = true;
    }

    /**
     * Each resume attaches a fresh adapter over the existing list and reloads page 0, so returning
     * to the fragment replaces the list with the latest first page.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDynamicListRecyclerAdapter();

        page = 0;
        loadData();
        refresh = true;
    }

    /**
     * Builds an adapter over dynamicBeanList and sends item taps, by position, to the detail
     * lookup.
     */
    private void setDynamicListRecyclerAdapter() {
        dynamicListRecyclerAdapter = new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);
        dynamicListRecyclerAdapter.setOnItemClickListener((view, i) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {// 过滤重复点击
                return;
            }
            getDynamicDetailsActivity(i);
        });
    }

    /**
     * 跳转动态详情页
     *
     * @param i
     */
    private void getDynamicDetailsActivity(int i) {
        // The id is read at tap time, so the position must still be valid in dynamicBeanList.
        String circleId = dynamicBeanList.get(i).getId();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // With no network the method stops after a long toast and sends nothing.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists; without one the request goes
        // out with no such header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(s, DynamicDetailsBean.class);
                        // Only a reply with code "000" leads on; any other code is dropped
                        // silently, while a transport error shows a short failure toast.
                        if ("000".equals(dynamicDetailsBean.getCode())) {
                            // Login is checked only after the detail has loaded; if the check
                            // returns false, no screen opens.
                            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                                return;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("circleId", circleId);
                            // The parsed detail bean travels in the bundle together with the post
                            // id.
                            bundle.putSerializable("dynamicDetailsBean", dynamicDetailsBean);
                            UiManager.startActivity(mActivity, DynamicDetailsActivity.class, bundle);
                        }
                    }
                });
    }

    /**
     * Requests one page of ten posts with status 1 and dealStatus 0, using the current value of
     * page.
     */
    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // The page is captured so the reply and loadFailed act on the page this request asked for,
        // even if page changes meanwhile, e.g. a refresh setting it to 0 while page 2 is still
        // loading.
        final int requestPage = page;
        params.put("page", "" + page);
        params.put("size", "10");
        params.put("status", "1");
        params.put("dealStatus", "0");
        LogUtils.i(params.toString());
        GetBuilder url = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/circle/getFavoriteUsersCircleList"));
        url.params(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            url.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        url.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        loadFailed(requestPage);
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i("动态列表" + s);
                        DynamicListBean dynamicListBean = JSON.parseObject(s, DynamicListBean.class);
                        // A reply that parses to no bean, or to a bean with no data, is handled
                        // like a network error.
                        if (dynamicListBean == null || dynamicListBean.getData() == null) {
                            loadFailed(requestPage);
                            return;
                        }
                        List<DynamicBean> content = dynamicListBean.getData().getContent();

                        // Covers a reply that arrives before onResume has created an adapter.
                        if (dynamicListRecyclerAdapter == null) {
                            setDynamicListRecyclerAdapter();
                        }
                        // If this reply's flag is not set, the page is dropped: nothing is added, but
                        // the layout's loading state is still finished.
                        if (requestPage == 0 && refresh) {
                            dynamicBeanList.clear();
                            dynamicBeanList.addAll(content);
                            dynamicListRecyclerAdapter.notifyDataSetChanged();
                            refresh = false;
                        } else if (requestPage > 0 && LoadMore) {
                            dynamicBeanList.addAll(content);
                            dynamicListRecyclerAdapter.notifyDataSetChanged();
                            LoadMore = false;
                        }
                        // Both loading states are ended on every parsed reply, including one whose
                        // page was dropped, so neither the header nor the footer keeps spinning.
                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // When the server marks this page as the last one, the footer switches to
                        // no-more-data; that state stays until onRefresh calls resetNoMoreData.
                        if (dynamicListBean.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * Undoes the bookkeeping of a failed request, identified by the page it asked for.
     */
    private void loadFailed(int requestPage) {
        if (requestPage == 0) {
            refresh = false;
        } else {
            LoadMore = false;
            // Rolls back only if no later action has moved page: e.g. page 3 fails while page is
            // still 3, so page becomes 2 and the next load-more asks for 3 again; if a refresh has
            // already set page to 0, page is left alone.
            if (page == requestPage) {
                page--;
            }
        }
        // Ends both loading states as failed, whichever one was running.
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page advances before the request; on failure it is rolled back.
                page++;
                loadData();
                // The flag is raised after the request has been sent; the reply is handled later
                // and reads it then.
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears an earlier no-more-data state so load-more works again after the last
                // page was reached.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 当fragment隐藏或展示时会调用此方法
     *
     * @param hidden true：隐藏; false：显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Tracks show and hide within fragment transactions; onEvent uses it to ignore list events
        // while this fragment is hidden.
        this.isVisible = !hidden;
    }


    /**
     * 事件列表里的子项点击事件
     *
     * @param dynamicListBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicListBus dynamicListBus) {
        // The event reaches every registered subscriber, so only a visible, resumed instance
        // reacts; a hidden or paused one neither opens a dialog nor sends a request for the same
        // event.
        if (!isVisible || !isResumed()) {
            return;
        }
        DynamicBean entity = dynamicListBus.getEntity();
        int type = dynamicListBus.getType();
        // The type picks the action: 1 report menu, 2 like toggle, 3 comment, 4 delete with
        // confirmation, 6 open the poster's details; any other value does nothing. Case 6 sits
        // after default, which does not change how cases match.
        switch (type) {
            case 1:
                ArrayList<String> lists = new ArrayList<>();
                lists.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(lists);
                // The menu has a single entry, so position 0 is the report option, which opens the
                // report screen for this post.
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
                // Liking and commenting both need login first; if the check fails, nothing is
                // sent.
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic(entity);
                }
                break;
            case 3:
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentDynamic(entity);
                }
                break;
            case 4:
                LogUtils.i("删除动态");
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                // Deletion runs only from the confirm button, after the dialog is dismissed; the
                // cancel button only dismisses it.
                generalDialog.setOnSureButtonClickListener(dialog1 -> {
                    dialog1.dismiss();
                    deleteDynamic(entity);
                });
                generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
                generalDialog.show();
                break;
            default:
                break;
            case 6:
                SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
                setViewPermissionDialogUtils.startRecommendedDetailsActivity(entity.getUserId(), false);
                break;
        }
    }

    /**
     * 点赞
     *
     * @param dynamicBean
     */
    private void collectDynamic(DynamicBean dynamicBean) {
        String url;
        // The current like state picks the endpoint: a liked post is cancelled, otherwise a like
        // is added, so the same action toggles.
        if (dynamicBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        Map<String, String> params = new HashMap<>();
        params.put("circleId", dynamicBean.getId());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "点赞失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Type 3 makes onEvent re-fetch this post, so its entry in the list
                            // picks up the new like state.
                            EventBus.getDefault().post(new DynamicRefreshBus(3, dynamicBean.getId()));
                        }
                    }
                });
    }

    /**
     * 删除
     */
    private void deleteDynamic(DynamicBean entity) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", entity.getId());
        LogUtils.i(params.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/remove")).params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "删除失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            ToastUtil.showShort(mActivity, baseBean.getMessage());
                            // Type 2 makes onEvent remove the post from the list locally, without
                            // reloading the page.
                            EventBus.getDefault().post(new DynamicRefreshBus(2, entity.getId()));
                        }
                    }
                });
    }

    /**
     * 评论
     */
    private void commentDynamic(DynamicBean entity) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        //设置接口监听器
        mShowCommentPopupWindow.setOnItemClickListener((view, commentStr, score) -> {
            // Null or empty text gets a toast; text longer than 50 characters is rejected with the
            // popup left open so it can be edited.
            if (!"".equals(commentStr) && !TextUtils.isEmpty(commentStr)) {
                if (commentStr.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }

                Map<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("content", commentStr);
                LogUtils.i(params.toString());
                PostFormBuilder builder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add"))
                        .params(params)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int i) {
                                LogUtils.i(e.toString());
                                ToastUtil.showShort(mActivity, "评论失败");
                            }

                            @Override
                            public void onResponse(String s, int i) {
                                LogUtils.i(s);
                                BaseBean baseBean = JSON.parseObject(s, BaseBean.class);
                                if ("000".equals(baseBean.getCode())) {
                                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                                    EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                                }
                            }
                        });

                // The popup closes as soon as the request is sent, not when its reply arrives; a
                // failed post shows its toast afterwards.
                mShowCommentPopupWindow.dismiss();
            } else {
                ToastUtil.showShort(mActivity, "评论不能为空");
            }
        });
        //显示窗口
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 刷新
     *
     * @param dynamicRefreshBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus dynamicRefreshBus) {
        int type = dynamicRefreshBus.getType();
        String circleId = dynamicRefreshBus.getCircleId();
        // Unlike the list event, this one is handled even while hidden or paused. Type 1 starts
        // the layout's own refresh, which runs onRefresh; 2 removes the post locally; 3 re-fetches
        // one post; other types are ignored.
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
            default:
                break;
        }
    }

    /**
     * 删除动态
     *
     * @param circleId
     */
    private void dynamicDelete(String circleId) {
        // Removes every entry with the given id, so duplicates across pages all go, and an unknown
        // id leaves the list unchanged; removing through the iterator keeps the loop valid.
        for (Iterator<DynamicBean> it = dynamicBeanList.iterator(); it.hasNext(); ) {
            DynamicBean tlxEntity = it.next();
            if (tlxEntity.getId().equals(circleId)) {
                it.remove();
            }
        }
        // Notifies the whole list, since the removed positions are not tracked.
        dynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 单个动态更新
     *
     * @param circleId
     */
    private void dynamicReplace(String circleId) {
        LogUtils.i("circleReplace");
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // Offline, the update is skipped with a toast and the list keeps its old entry.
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
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/getDetail"));
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "获得失败");
                    }

                    @Override
                    public void onResponse(String s, int i) {
                        LogUtils.i(s);
                        DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(s, DynamicDetailsBean.class);
                        if ("000".equals(dynamicDetailsBean.getCode())) {

                            DynamicBean data = dynamicDetailsBean.getData();
                            // The fresh copy replaces the old one in place, so the post keeps its
                            // position in the list.
                            addData(data, circleId);

                            dynamicListRecyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Replaces every entry whose id matches with the same fetched object; if the post is no longer
     * in the list, nothing changes.
     */
    private void addData(DynamicBean data, String circleId) {
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            if (circleId.equals(dynamicBeanList.get(i).getId())) {
                dynamicBeanList.set(i, data);
            }
        }
    }

}
