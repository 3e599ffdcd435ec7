/*
 * Shows a paged list of nearby posts, requested with the device's last known network location, and
 * handles the actions users take on those posts. initData builds the adapter and calls
 * VerifyPermissions. That either shows the enable-positioning panel or goes through setPosition to
 * loadData. Pull-to-refresh and load-more set page and the refresh or LoadMore flag before taking
 * the same path, and loadData's callback reads those flags to replace or extend dynamicBeanList,
 * the list the adapter draws from. Item actions arrive as DynamicListBus events and send requests.
 * On a "000" response they post DynamicRefreshBus events, which this fragment also handles by
 * removing or re-fetching the affected post.
 */
package com.callevo.love.ui.fragment.dynamic;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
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
import com.callevo.love.ui.activity.dynamic.DynamicReportActivity;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.dialog.ListBottomDialog;
import com.callevo.love.view.dialog.PermissionPositionDialog;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.permissions.OnPermission;
import com.radish.framelibrary.utils.permissions.Permissions;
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

public class VicinityListFragment extends BaseFragment {

    /**
     * ButterKnife fills these views by id; the code below switches the visibility of the list, the
     * no-message panel, the enable-positioning panel and the authority panel depending on
     * permission and response state.
     */
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    @BindView(R.id.id_ll_enable_positioning)
    LinearLayout mLlEnablePositioning;
    @BindView(R.id.id_ll_enable_positioning_authority)
    LinearLayout mLlEnablePositioningAuthority;

    /**
     * Recreated on every comment action and kept in a field so the send listener can dismiss it
     * after posting.
     */
    private ShowCommentPopupWindows mShowCommentPopupWindow;
    /**
     * LoadMore and refresh are set before a request and read by the loadData callback to decide
     * between appending and replacing. Both success and failure clear them, so a later response
     * with neither flag set changes no rows.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    DynamicListRecyclerAdapter dynamicListRecyclerAdapter;
    /**
     * The adapter is built with this same list object, so clearing, adding, removing or setting
     * entries here followed by notifyDataSetChanged is how the screen is updated; the field is
     * never reassigned.
     */
    List<DynamicBean> dynamicBeanList = new ArrayList<>();
    private String dealStatus = "";
    /**
     * page is the zero-based page index sent to the server and size its page length. For example,
     * after one refresh and two load-mores page is 2 and the request asks for items 20 to 29.
     */
    private int page = 0, size = 10, status = 1;
    //当前位置经纬度
    private double longitude = 0, latitude = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_vicinity_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // A plain vertical list; the adapter is attached later in setDynamicListRecyclerAdapter.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // The adapter has to exist before any load result arrives, because the callback calls
        // notifyDataSetChanged on it.
        setDynamicListRecyclerAdapter();
        page = 0;
        VerifyPermissions();
        // Set after VerifyPermissions rather than before. If permission is missing,
        // finishFailedRequest has just cleared the flag, and this line sets it again. A first
        // response handled after this line replaces the list.
        refresh = true;
    }

    /**
     * Gate before every load: without location permission the pending refresh or load-more is
     * ended as failed and the list is swapped for the enable-positioning panel; with permission it
     * reads the location if needed and requests the page.
     */
    private void VerifyPermissions() {
        boolean hasPermission = Permissions.isHasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasPermission) {
            // Runs first so that a load-more which already did page++ gets its page back. For
            // example, page goes 2 to 3 in onLoadMore, then back to 2 here.
            finishFailedRequest();
            mRecyclerView.setVisibility(View.GONE);
            mLlEnablePositioning.setVisibility(View.VISIBLE);
        } else {
            setPosition();
        }
    }

    //获取定位权限
    public void setPermissions() {
        boolean hasPermission = Permissions.isHasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (!hasPermission) {
            PermissionPositionDialog permissionDialog = new PermissionPositionDialog(mActivity);
            permissionDialog.setOnPermissionClickListener(() -> {
                Permissions.with(mActivity)
                        // 申请多个权限
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // isAll is true only when both location permissions were granted;
                                // the code restarts from page 0 with refresh set and undoes the
                                // panel VerifyPermissions showed.
                                if (isAll) {
                                    page = 0;
                                    refresh = true;
                                    setPosition();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                    mLlEnablePositioning.setVisibility(View.GONE);
                                } else {
                                    // On a partial grant nothing is loaded and the
                                    // enable-positioning panel stays visible.
                                    ToastUtil.showShort(mActivity, "部分权限获取失败");
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                if (quick) {
                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                    Permissions.gotoPermissionSettings(mActivity);
                                } else {
                                    ToastUtil.showShort(mActivity, "获取权限失败");
                                }
                            }
                        });
            });
            permissionDialog.show();
        }
    }

    //获取用户定位
    private void getPosition() {
        LocationManager locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // The method only returns early when both checks fail; holding either fine or coarse
        // permission is enough to continue.
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        LogUtils.i("点击按钮获取当前经纬度经度:" + location.getLongitude() + "纬度:" + location.getLatitude());
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    //定位经纬度
    private void setPosition() {
        // Uses "or", so a stored fix with exactly zero longitude or latitude is treated as missing
        // and read again. loadData runs whether or not a fix was found.
        if (longitude == 0 || latitude == 0) {
            getPosition();
        }
        loadData();
    }

    private void setDynamicListRecyclerAdapter() {
        dynamicListRecyclerAdapter = new DynamicListRecyclerAdapter(mActivity, dynamicBeanList);
        mRecyclerView.setAdapter(dynamicListRecyclerAdapter);
        // NoDoubleClickUtils drops rapid repeat taps, so one tap starts at most one detail
        // request.
        dynamicListRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            //跳到动态详情
            getDynamicDetailsActivity(position);
        });
    }

    //动态详情
    private void getDynamicDetailsActivity(int pos) {
        // The id is read when the item is clicked, from the position the adapter reports, and is
        // reused in the bundle once the detail response arrives.
        String circleId = dynamicBeanList.get(pos).getId();
        Map<String, String> param = new HashMap<String, String>();
        param.put("circleId", circleId);
        // Checks the network before building the request, so an offline tap gives a toast and
        // sends nothing.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        GetBuilder getBuilder = OkHttpUtils.get();
        // When a token is stored, the Authorization header is the text "bearer" directly followed
        // by the token; with no token the request goes without that header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.
                url(InterfaceUrl.getInterfaceUrl("/circle/getDetail")).
                params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(response, DynamicDetailsBean.class);
                String code = dynamicDetailsBean.getCode();
                // Only response code "000" continues. The login check runs after the fetch, and
                // the already-parsed detail bean travels in the bundle as a Serializable, so the
                // details screen gets the fetched data.
                if ("000".equals(code)) {
                    if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", circleId);
                        bundle.putSerializable("dynamicDetailsBean", dynamicDetailsBean);
                        UiManager.startActivity(mActivity, DynamicDetailsActivity.class, bundle);
                    }
                }
            }
        });
    }

    /**
     * Builds the nearby-list query from the page, size and stored coordinates and reports the
     * outcome through the refresh indicators and panel visibility.
     */
    private void loadData() {
        Map<String, String> for_list = new HashMap<>();
        for_list.put("page", "" + page);
        for_list.put("size", "" + size);
        for_list.put("status", "" + status);
        for_list.put("longitude", "" + longitude);
        for_list.put("latitude", "" + latitude);

        // Replaces the earlier "status" entry, so the request always sends status 1 whatever the
        // status field holds, along with a fixed dealStatus of 0.
        for_list.put("status", "1");
        for_list.put("dealStatus", "0");

        LogUtils.i(for_list.toString());
        GetBuilder getBuilder = OkHttpUtils.get().
                url(InterfaceUrl.getInterfaceUrl("/circle/getNearbyCircleList")).
                params(for_list);
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        getBuilder
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                finishFailedRequest();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("动态列表" + response);
                // Parsed first as BaseBean only to read the code, and parsed again as
                // DynamicListBean only when the code is "000".
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                String code = baseBean.getCode();
                if ("000".equals(code)) {
                    DynamicListBean dynamicListBean = JSON.parseObject(response, DynamicListBean.class);
                    List<DynamicBean> list = dynamicListBean.getData().getContent();
                    // Rebuilds the adapter if it is missing, so the notify calls below always have
                    // a target.
                    if (dynamicListRecyclerAdapter == null) {
                        setDynamicListRecyclerAdapter();
                    }
                    // A refresh replaces the list with the new page and a load-more appends it. A
                    // response that arrives with neither flag set still finishes the indicators
                    // but adds no rows.
                    if (refresh) {
                        dynamicBeanList.clear();
                        dynamicBeanList.addAll(list);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        dynamicBeanList.addAll(list);
                        dynamicListRecyclerAdapter.notifyDataSetChanged();
                    }
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // On the last page load-more is switched off with a no-more-data state;
                    // onRefresh re-enables it through resetNoMoreData.
                    if (dynamicListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    // Checks the whole accumulated list, not just this page, so an empty later
                    // page still leaves earlier rows visible.
                    if (!dynamicBeanList.isEmpty()) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlNoMessage.setVisibility(View.GONE);
                        mLlEnablePositioningAuthority.setVisibility(View.GONE);
                    } else {
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNoMessage.setVisibility(View.VISIBLE);
                        mLlEnablePositioningAuthority.setVisibility(View.GONE);
                    }
                } else {
                    // Any code other than "000" hides the list and shows the authority panel,
                    // whose button opens OpenMemberActivity.
                    finishFailedRequest();
                    mRecyclerView.setVisibility(View.GONE);
                    mLlNoMessage.setVisibility(View.GONE);
                    mLlEnablePositioningAuthority.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Ends a request that failed or was never sent: a load-more gives its page back, both flags
     * clear and both indicators stop.
     */
    private void finishFailedRequest() {
        if (LoadMore) {
            page--;
        }
        refresh = false;
        LoadMore = false;
        mSmartRefreshLayout.finishRefresh(false);
        mSmartRefreshLayout.finishLoadMore(false);
    }

    @Override
    protected void initListener() {
        // Both gestures go through VerifyPermissions, so a missing permission ends them through
        // finishFailedRequest instead of leaving the indicators spinning.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // page is raised before the request and lowered again by finishFailedRequest if
                // the load fails or permission is missing.
                page++;
                LoadMore = true;
                VerifyPermissions();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state set after a last page, so load-more works again
                // after a refresh.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                refresh = true;
                VerifyPermissions();
            }
        });
    }

    /**
     * Mirrors onHiddenChanged, starting as true; the DynamicListBus handler uses it to skip events
     * while this fragment is hidden.
     */
    protected boolean isVisible = true;

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.isVisible = !hidden;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicListBus messageEvent) {
        // A hidden or paused fragment ignores the event, so it opens no dialog and sends no
        // request for it.
        if (!isVisible || !isResumed())
            return;
        int type = messageEvent.getType();
        DynamicBean dynamicBean = messageEvent.getEntity();
        // Type 1 offers a report menu, 2 toggles collect after a login check, 3 opens the comment
        // popup after a login check, 4 asks before deleting, 6 opens the author's profile; any
        // other type is ignored.
        switch (type) {
            case 1:
                //举报
                ArrayList<String> list = new ArrayList<>();
                list.add("举报");
                ListBottomDialog dialog = new ListBottomDialog(mActivity);
                dialog.setList(list);
                dialog.setCallback(pos -> {
                    // Position 0 is the only menu entry, the report action, which opens
                    // DynamicReportActivity with the post id.
                    if (pos == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("circleId", dynamicBean.getId());
                        UiManager.startActivity(mActivity, DynamicReportActivity.class, bundle);
                    }
                });
                dialog.show();
                break;
            case 2:
                //点赞判断登录
                LogUtils.i("点赞");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再点赞信息。")) {
                    collectDynamic(dynamicBean);
                }
                break;
            case 3:
                //评论
                LogUtils.i("评论");
                if (CheckLoginDialog.againJudgeLogin(mActivity, "你还未登录/注册，请先登录/注册了再评论信息。")) {
                    commentDynamic(dynamicBean);
                }
                break;
            case 4:
                //删除动态
                LogUtils.i("删除动态");
                GeneralDialog download_dialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                download_dialog.setContentTxt("是否删除此条动态信息");
                download_dialog.setYesTxt("马上删除");
                download_dialog.setCureTxt("稍后再去");
                // Deletion only starts after the confirm button is pressed; the other button just
                // dismisses the dialog.
                download_dialog.setOnSureButtonClickListener(download_dialog1 -> {
                    download_dialog1.dismiss();
                    deleteDynamic(dynamicBean);
                });
                download_dialog.setOnCureButtonClickListener(download_dialog12 -> download_dialog12.dismiss());
                download_dialog.show();
                break;
            case 6:
                // Opens the author's screen through SetViewPermissionDialogUtils, passing the
                // post's user id and false.
                new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(dynamicBean.getUserId(), false);
                break;
        }
    }

    //收藏动态
    private void collectDynamic(DynamicBean dynamicBean) {
        String url = "";
        if (false == dynamicBean.isCollect()) {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/add");
        } else {
            url = InterfaceUrl.getInterfaceUrl("/circle/collect/cancel");
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("circleId", dynamicBean.getId());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.
                url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "点赞失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    EventBus.getDefault().post(new DynamicRefreshBus(3, dynamicBean.getId()));
                }
            }
        });
    }

    //删除动态
    private void deleteDynamic(DynamicBean dynamicBean) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("ids", dynamicBean.getId());
        LogUtils.i(params.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        postFormBuilder.
                url(InterfaceUrl.getInterfaceUrl("/circle/remove")).
                params(params).build().execute(new StringCallback() {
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
                    EventBus.getDefault().post(new DynamicRefreshBus(2, dynamicBean.getId()));
                }
            }
        });
    }

    /**
     * Opens a new comment popup anchored to the bottom of the list; the send listener validates
     * the text before posting it.
     */
    private void commentDynamic(DynamicBean dynamicBean) {
        mShowCommentPopupWindow = new ShowCommentPopupWindows(mActivity);
        mShowCommentPopupWindow.setOnItemClickListener((v, content, position) -> {
            // TextUtils.isEmpty covers both null and the empty string; whitespace-only text passes
            // and is sent.
            if (("").equals(content) || TextUtils.isEmpty(content)) {
                ToastUtil.showShort(mActivity, "评论不能为空");
            } else {
                // Text over 50 characters returns early, so the popup stays open with the typed
                // text for the user to shorten.
                if (content.length() > 50) {
                    ToastUtil.showShort(mActivity, "评论最多为50字！");
                    return;
                }
                String circleId = dynamicBean.getId();
                Map<String, String> params = new HashMap<>();
                params.put("circleId", circleId);
                params.put("content", content);
                LogUtils.i(params.toString());

                PostFormBuilder postFormBuilder = OkHttpUtils.post();
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
                    postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
                postFormBuilder.
                        url(InterfaceUrl.getInterfaceUrl("/circle/comment/add")).
                        params(params).build().execute(new StringCallback() {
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
                            // A type 3 refresh event makes dynamicReplace fetch the post again, so
                            // the row shows the new comment.
                            EventBus.getDefault().post(new DynamicRefreshBus(3, dynamicBean.getId()));
                        }
                    }
                });
                // Dismisses right after sending without waiting for the response; a failure is
                // reported only through the toast in onError.
                mShowCommentPopupWindow.dismiss();
            }
        });
        mShowCommentPopupWindow.show(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    @OnClick({R.id.id_btn_enable_positioning, R.id.id_btn_enable_positioning_authority})
    public void onClick(View view) {
        switch (view.getId()) {
            // The positioning button goes to setPermissions; the authority button opens
            // OpenMemberActivity.
            case R.id.id_btn_enable_positioning:
                setPermissions();
                break;
            case R.id.id_btn_enable_positioning_authority:
                UiManager.startActivity(mActivity, OpenMemberActivity.class);
                break;
        }
    }

    /**
     * Unlike the DynamicListBus handler this one has no visibility check, so every registered
     * instance updates its own list for the same event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DynamicRefreshBus messageEvent) {
        int type = messageEvent.getType();
        String circleId = messageEvent.getCircleId();
        switch (type) {
            case 1:
                // autoRefresh shows the refresh indicator and triggers the onRefresh listener,
                // which resets page to 0 and reloads.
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

    //动态删除
    private void dynamicDelete(String circleId) {
        // Removes through the iterator so entries can be dropped during the loop; every entry with
        // a matching id is removed, and nothing changes if none match.
        for (Iterator<DynamicBean> iterator = dynamicBeanList.iterator(); iterator.hasNext(); ) {
            DynamicBean dynamicBean = iterator.next();
            if (dynamicBean.getId().equals(circleId)) {
                iterator.remove();
            }
        }
        dynamicListRecyclerAdapter.notifyDataSetChanged();
    }

    //动态更新
    private void dynamicReplace(String circleId) {
        LogUtils.i("circleReplace");
        Map<String, String> param = new HashMap<String, String>();
        param.put("circleId", circleId);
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
        getBuilder.
                url(InterfaceUrl.getInterfaceUrl("/circle/getDetail")).
                params(param).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
                ToastUtil.showShort(mActivity, "获得失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                DynamicDetailsBean dynamicDetailsBean = JSON.parseObject(response, DynamicDetailsBean.class);
                String code = dynamicDetailsBean.getCode();
                if ("000".equals(code)) {
                    DynamicBean dynamicBean = dynamicDetailsBean.getData();
                    addData(dynamicBean, circleId);
                    // Notifies even when no entry matched, which just redraws the unchanged list.
                    dynamicListRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces every entry whose id equals circleId with the fetched bean in place; when the id is
     * not in the list, nothing is added.
     */
    private void addData(DynamicBean dynamicBean, String circleId) {
        int i = 0;
        for (; i < dynamicBeanList.size(); i++) {
            if (circleId.equals(dynamicBeanList.get(i).getId())) {
                dynamicBeanList.set(i, dynamicBean);
            }
        }
    }
}
