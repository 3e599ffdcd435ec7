/*
 * Shows a paged list of posts with pull-to-refresh and load-more, and handles the actions raised
 * from its items. initData and the refresh/load-more listener set page and one of the refresh or
 * LoadMore flags around loadData. loadData's response then replaces or appends dynamicBeanList and
 * notifies the adapter. Item actions arrive as DynamicListBus events and open the report screen or
 * post a like, comment or delete to the server. Successful actions post DynamicRefreshBus events,
 * which this same class receives to drop one post, refetch one post or reload everything. Tapping
 * an item fetches its details before opening the detail screen.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.callevo.love.ui.activity.dynamic.DynamicReleaseActivity;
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
 * @describe: 热门，最新动态
 */
public class DynamicListFragment extends BaseFragment {


    @BindView(R.id.ll_publish_dynamic)
    LinearLayout mLlPublishDynaminc;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Set just after onLoadMore starts loadData. When true, a successful response appends the
     * page. Both the response and the error path reset it, and on error it also undoes the page
     * increment.
     */
    boolean LoadMore = false;
    /**
     * Set just after the first load and each pull-to-refresh start loadData, so a successful
     * response replaces the whole list instead of appending. If neither flag is set when a
     * response arrives, its items are dropped.
     */
    boolean refresh = false;
    /**
     * Backing list handed to the adapter. The positions reported by item clicks index into it, and
     * each change to it is followed by notifyDataSetChanged.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with each list request of 10 items. For example, after two
     * load-mores page is 2; a third load-more raises it to 3, and if that request fails it goes
     * back to 2.
     */
    private int page = 0;
    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;
    /**
     * Replaced with a fresh popup each time a comment is started.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * Starts true and changes only in onHiddenChanged. DynamicListBus events are dropped while it
     * is false or the fragment is not resumed (a ViewPager resumes only its current page).
     */
    protected boolean isVisible = true;
    private String dealStatus = "";

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_dynamic_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // A vertical linear layout stacks the posts as a single scrolling column.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // The adapter must exist before the first response arrives so loadData can fill it.
        // loadData also creates it if it is still null.
        setDynamicListRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is read only in loadData's response callback, which runs after this method
        // returns, so setting it after the call still makes the first page replace the list.
        refresh = true;
    }

    private void setDynamicListRecyclerAdapter() {
        dynamicListRecyclerAdapter = new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);
        dynamicListRecyclerAdapter.setOnItemClickListener((view, data) -> {
            // A second tap in quick succession is ignored; otherwise it would start two detail
            // requests and open the screen twice.
            if (NoDoubleClickUtils.isDoubleClick()) {//防多次点击
                return;
            }
            getDynamicDetailsActivity(data);
        });
    }

    /**
     * 查看动态详情
     */
    private void getDynamicDetailsActivity(int data) {
        // data is the clicked adapter position, used as an index into dynamicBeanList to get the
        // post id.
        String circleId = dynamicBeanList.get(data).getId();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // Without a network no request is sent and only a long toast is shown. The toast is
        // wrapped in try/catch so a toast failure cannot crash the tap.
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
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean entity = JSON.parseObject(response, DynamicDetailsBean.class);
                // A code of "000" means the details came back. The login check runs only after
                // that, so a logged-out user still sends the request before being prompted.
                if ("000".equals(entity.getCode())) {
                    //再次效验是否需要登录
                    if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("circleId", circleId);
                    bundle.putSerializable("dynamicDetailsBean", entity);
                    // The fetched details go in the bundle, so the detail screen gets both the id
                    // and the bean that is already loaded.
                    UiManager.startActivity(mActivity, DynamicDetailsActivity.class, bundle);
                } else {
                    // Any other code is reread as a plain BaseBean so its code and message reach
                    // setMineLikeDialog.
                    BaseBean bean = JSON.parseObject(response, BaseBean.class);
                    //查看权限未满足
                    new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(bean);
                }
            }
        });
    }

    private void loadData() {
        Map<String, String> params = new HashMap<>();
        // page is the current index, size is fixed at 10, and status and dealStatus are fixed
        // filter values.
        params.put("page", page + "");
        params.put("size", "10");
        params.put("status", "1");
        params.put("dealStatus", "0");
        LogUtils.i(params.toString());
        GetBuilder builder = (GetBuilder) OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/circle/getList")).params(params);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Only a failed load-more rolls back the page, and never below 0. A failed refresh
                // leaves page at 0.
                if (LoadMore && page > 0) {
                    page--;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls run because this path does not know which gesture is pending.
                // Passing false marks the action as failed.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("动态列表" + response);
                DynamicListBean entity = JSON.parseObject(response, DynamicListBean.class);
                if ("000".equals(entity.getCode())) {
                    List<DynamicBean> list = entity.getData().getContent();
                    // Guard in case the response arrives while no adapter is set.
                    if (dynamicListRecyclerAdapter == null) {
                        setDynamicListRecyclerAdapter();
                    }
                    // On refresh the list is cleared and then filled, so it holds exactly the
                    // first page.
                    if (refresh) {
                        dynamicBeanList.clear();
                        dynamicBeanList.addAll(list);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    // On load-more the new page is appended after the existing items.
                    if (LoadMore) {
                        dynamicBeanList.addAll(list);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // When the server marks this page as the last, load-more stays disabled until
                    // onRefresh calls resetNoMoreData.
                    if (entity.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    // A reply without "000" goes through the same rollback as a network error,
                    // with a null call and the raw response as the exception message.
                    onError(null, new Exception(response), id);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is incremented first so loadData requests the next page. onError undoes the
                // increment if the request fails.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables the load-more that an earlier last page may have switched off, then
                // restarts from page 0.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    @OnClick(R.id.ll_publish_dynamic)
    public void onClick(View view) {
        if (view.getId() == R.id.ll_publish_dynamic) {
            //再次效验是否需要登录
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                return;
            }
            //效验个人信息是否填写完整
            if (CheckLoginDialog.isTheDataPerfect(mActivity)) {
                return;
            }
            UiManager.startActivity(mActivity, DynamicReleaseActivity.class);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isVisible = !hidden;
    }

    /**
     * 监听热门接收到的点赞，举报
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicListBus entity) {
        // Only handled while isVisible is true and the page is resumed. Other instances receiving
        // the same event ignore it through this check.
        if (!isVisible || !isResumed()) {
            return;
        }
        DynamicBean dynamicBean = entity.getEntity();
        // Type 1 reports, 2 likes, 3 comments, 4 deletes and 6 opens the author's profile. Any
        // other type does nothing.
        switch (entity.getType()) {
            case 1://举报
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog listBottomDialog = new ListBottomDialog(mActivity);
                listBottomDialog.setList(list);
                listBottomDialog.setCallback(position -> {
                    // The sheet has a single entry, so position 0 is the only choice; it opens the
                    // report screen with the post id.
                    if (position == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", dynamicBean.getId());
                        UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                    }
                });
                listBottomDialog.show();
                break;
            // Like and comment each return early when the login check fails, so nothing is sent
            // for a logged-out user.
            case 2://点赞
                LogUtils.i("点赞");
                //再次效验是否需要登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    return;
                }
                collectDynamic(dynamicBean);
                break;
            case 3://评论
                LogUtils.i("评论");
                //再次效验是否需要登录
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    return;
                }
                commentDynamic(dynamicBean);
                break;
            case 4://删除
                LogUtils.i("删除动态");
                // Deletion needs confirmation. Only the sure button sends the request; the cancel
                // button just closes the dialog.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("是否删除此条动态信息");
                generalDialog.setYesTxt("马上删除");
                generalDialog.setCureTxt("稍后再去");
                generalDialog.setOnSureButtonClickListener(dialog -> {
                    dialog.dismiss();
                    deleteDynamic(dynamicBean);
                });
                generalDialog.setOnCureButtonClickListener(dialog -> {
                    dialog.dismiss();
                });
                generalDialog.show();
                break;
            case 6://头像跳转到详情页
                // Opens the author's profile by user id through the permission helper.
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(dynamicBean.getUserId(), false);
                break;
        }
    }

    /**
     * 点赞/取消点赞
     */
    private void collectDynamic(DynamicBean entity) {
        String url;
        // isCollect picks the endpoint: a liked post is unliked, otherwise it is liked. The same
        // form with circleId is posted to either endpoint.
        if (entity.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        }
        PostFormBuilder builder = OkHttpUtils.post();
        Map<String, String> params = new HashMap<>();
        params.put("circleId", entity.getId());
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "点赞失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                // Only a "000" reply shows the server message and posts a type 3 refresh, which
                // this class receives to refetch the post with its new like state. Other codes are
                // silent.
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                }
            }
        });
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(DynamicBean entity) {
        Map<String, String> params = new HashMap<>();
        // The post id is sent under the key "ids".
        params.put("ids", entity.getId());
        LogUtils.i(params.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/circle/remove")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "删除失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    // Type 2 makes onEvent(DynamicRefreshBus) drop the post from the local list
                    // instead of reloading the page.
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
        mShowCommentPopupWindow.setOnItemClickListener((state, content, position) -> {
            // An empty or null comment gets a toast, and the popup stays open for another try.
            if ("".equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else {
                // A comment over 50 characters is refused and the popup stays open. For example,
                // 50 characters is accepted and 51 is not.
                if (content.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }
                PostFormBuilder builder = OkHttpUtils.post();
                Map<String, String> params = new HashMap<>();
                params.put("circleId", entity.getId());
                params.put("content", content);
                LogUtils.i(params.toString());
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                }
                builder.url(InterfaceUrl.getInterfaceUrl("/circle/comment/add")).params(params).build().execute(new StringCallback() {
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
                            // Type 3 refetches the commented post so that its entry in the list is
                            // replaced.
                            EventBus.getDefault().post(new DynamicRefreshBus(3, entity.getId()));
                        }
                    }
                });
                // The popup closes as soon as the request is sent, before any reply arrives. A
                // failure is reported only by a toast.
                mShowCommentPopupWindow.dismiss();
            }
        });
        // The popup is anchored to the list and shown at the bottom of the screen with no offset.
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 注册EventBus
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * 局部刷新动态topic
     * 1:刷新
     * 2:单条删除后刷新动态列表
     * 3:单条动态的点赞、评论、修改刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus entity) {
        // Unlike the DynamicListBus handler, this handler has no visibility check, so every
        // registered instance applies the change to its own list.
        int refreshType = entity.getType();
        String circleId = entity.getCircleId();
        switch (refreshType) {
            case 1://全部刷新
                // autoRefresh runs the refresh animation and goes through onRefresh, which reloads
                // from page 0.
                mSmartRefreshLayout.autoRefresh();
                break;
            case 2://删除一条动态
                dynamicDelete(circleId);
                break;
            case 3://替换一条指定的动态详情
                dynamicReplace(circleId);
                break;
        }
    }

    /**
     * 删除指定的一条动态数据，局部刷新
     */
    private void dynamicDelete(String circleId) {
        // The iterator lets entries be removed mid-loop. Every entry with that id is removed, not
        // only the first.
        Iterator iterator = dynamicBeanList.iterator();
        while (iterator.hasNext()) {
            DynamicBean entity = (DynamicBean) iterator.next();
            String id = entity.getId();
            if (id.equals(circleId)) {
                iterator.remove();
            }
        }
        // The adapter is notified even when nothing matched.
        dynamicListRecyclerAdapter.notifyDataSetChanged();

    }

    /**
     * 替换动态信息
     */
    private void dynamicReplace(String circleId) {
        LogUtils.i("circleReplace");
        Map<String, String> params = new HashMap<>();
        params.put("circleId", circleId);
        // Same offline check as getDynamicDetailsActivity: no request is sent and only a toast is
        // shown.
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
        builder.params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");

            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean entity = JSON.parseObject(response, DynamicDetailsBean.class);
                // On "000" the fresh bean replaces the matching entries. Other codes leave the
                // list unchanged.
                if ("000".equals(entity.getCode())) {
                    DynamicBean bean = entity.getData();
                    addData(bean, circleId);
                    dynamicListRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void addData(DynamicBean bean, String circleId) {
        // Each entry whose id matches is replaced in place, so the list keeps its order and size.
        // If the post is not in this list, nothing changes.
        for (int i = 0; i < dynamicBeanList.size(); i++) {
            String id = dynamicBeanList.get(i).getId();
            if (circleId.equals(id)) {
                dynamicBeanList.set(i, bean);
            }
        }
    }
}
