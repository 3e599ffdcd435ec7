/*
 * Shows a paged list of nearby users once location access is granted. A refresh or load-more
 * resets or bumps page and sets refresh or LoadMore, then VerifyPermissions checks location
 * permission. setPosition reads the last known network location when none is cached and sends it
 * to the location endpoint. On a "000" code, getNearbyUserLimit fetches 15 users for the current
 * page into homeRecommendBeanList, the list the adapter draws. Failures go through
 * finishFailedRequest, which rolls back page for a failed load-more. EventBus events can refresh
 * the list, remove a user or refetch one user's details in place.
 */
package com.callevo.love.ui.fragment.home;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.homepage.HomeRecommendRecyclerAdapter;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.RecommendationListBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.callevo.love.view.dialog.PermissionPositionDialog;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.permissions.OnPermission;
import com.radish.framelibrary.utils.permissions.Permissions;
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

/**
 * @Description 附近  --  用户列表
 */
public class VicinityNearbyUserFragment extends BaseFragment {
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
    @BindView(R.id.id_ll_enable_positioning_authority)
    LinearLayout mLlEnablePositioningAuthority;
    /**
     * Adapter over homeRecommendBeanList; initData creates it, and the list callback creates it
     * again if it is still null.
     */
    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;
    /**
     * Set by load-more until the response or a failure clears it; while set, a successful page is
     * appended and a failed one moves page back by one.
     */
    boolean LoadMore = false;
    /**
     * Set by initData and pull-to-refresh; while set, a successful page replaces the list instead
     * of being appended.
     */
    boolean refresh = false;
    /**
     * The adapter holds this same list, so each change here is followed by notifyDataSetChanged.
     */
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();
    /**
     * Becomes true after the first successful location upload and is never reset; while false,
     * getNearbyUserLimit goes through setPosition first.
     */
    boolean uploadLocation = false;
    /**
     * Zero-based page index sent to the server; for example, two load-mores after a refresh
     * request page 2.
     */
    private int page = 0;
    /**
     * Cached coordinates; a 0 in either one makes setPosition read the location again.
     */
    private double longitude = 0;
    private double latitude = 0;

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_recommended;
    }

    @Override
    protected void initView() {
        WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(mActivity);
        wrapContentLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewRecommend.setLayoutManager(wrapContentLinearLayoutManager);
    }

    @Override
    protected void initData() {
        // Starts as a refresh of page 0, so the first successful response replaces the list.
        page = 0;
        refresh = true;
        VerifyPermissions();
        setHomeRecommendRecyclerAdapter();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutHomePage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Page is raised before the request; a failure or a non-"000" list response lowers
                // it again, so a retry asks for the same page.
                page++;
                LoadMore = true;
                VerifyPermissions();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state so load-more works again after a refresh.
                mSmartRefreshLayoutHomePage.resetNoMoreData();
                page = 0;
                refresh = true;
                VerifyPermissions();
            }
        });
    }


    /**
     * 验证是否有定位权限
     */
    private void VerifyPermissions() {
        // Both fine and coarse location must be held; otherwise the list is hidden, the
        // enable-positioning panel is shown and the pending refresh or load-more ends as failed.
        if (Permissions.isHasPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setPosition();
        } else {
            mRecyclerViewRecommend.setVisibility(View.GONE);
            mLlEnablePositioning.setVisibility(View.VISIBLE);
            finishFailedRequest();
        }
    }

    /**
     * 权限设置
     */
    private void setPermissions() {
        // The dialog's confirm click starts the runtime request; when all permissions are granted
        // the location flow starts at once and the list replaces the enable panel.
        new PermissionPositionDialog(mActivity).setOnPermissionClickListener(() -> {
            Permissions.with(mActivity).permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request(new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean all) {
                    if (all) {
                        setPosition();
                        mRecyclerViewRecommend.setVisibility(View.VISIBLE);
                        mLlEnablePositioning.setVisibility(View.GONE);
                    } else {
                        ToastUtil.showShort(mActivity, "部分权限获取失败");
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {
                    // When quick is true the user is sent to the permission settings; otherwise
                    // only a toast is shown.
                    if (quick) {
                        Permissions.gotoPermissionSettings(mActivity);
                    } else {
                        ToastUtil.showShort(mActivity, "获取权限失败");
                    }
                }
            });
        }).show();
    }

    /**
     * 设置上传用户定位
     */
    private void setPosition() {
        // A 0 in either coordinate triggers a fresh read; if no last known fix exists, the request
        // still goes out with both values sent as "0.0".
        if (longitude == 0 || latitude == 0) {
            getPosition();
        }
        Map<String, String> map = new HashMap<>();
        map.put("longitude", longitude + "");
        map.put("latitude", latitude + "");
        // A "000" code marks the upload as done and chains straight into the list request; an
        // error or any other code clears refresh and ends the pending request as failed.
        OkHttpUtils.get().addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/nearby/getUserLocation"))
                .params(map)
                .params(map)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("位置上传失败=" + e.toString());
                refresh = false;
                finishFailedRequest();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("位置上传=" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    uploadLocation = true;
                    getNearbyUserLimit();
                } else {
                    refresh = false;
                    finishFailedRequest();
                }
            }
        });
    }

    /**
     * @Description 获取附近用户推荐列表
     */
    private void getNearbyUserLimit() {
        // Lists only after a location upload; setPosition sets uploadLocation before it calls back
        // here, so the two methods do not call each other in a loop.
        if (!uploadLocation) {
            setPosition();
            return;
        }
        // Gender filter is read from shared preferences and sent as stored.
        String screen_gender = (String) SPUtils.get(mActivity, "screen_gender", "");
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("size", "15");
        map.put("gender", screen_gender);
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token goes both in the header and as a query parameter, and only when non-empty, so
        // signed-out users still get the list.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            map.put("access_token", JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/nearby/getNearbyUserLimit")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获取用户推荐列表" + e.toString());
                refresh = false;
                finishFailedRequest();
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取附近用户推荐列表" + response);
                BaseBean bean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(bean.getCode())) {
                    // The body is parsed twice: first as BaseBean to read the code, then as
                    // RecommendationListBean for the page data.
                    RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);
                    List<HomeRecommendBean> list = recommendationListBean.getData();
                    if (homeRecommendRecyclerAdapter == null) {
                        setHomeRecommendRecyclerAdapter();
                    }
                    // refresh replaces the list with this page; LoadMore appends the page to what
                    // is shown.
                    if (refresh) {
                        homeRecommendBeanList.clear();
                        homeRecommendBeanList.addAll(list);
                        homeRecommendRecyclerAdapter.notifyDataSetChanged();
                    }
                    if (LoadMore) {
                        homeRecommendBeanList.addAll(list);
                        homeRecommendRecyclerAdapter.notifyDataSetChanged();
                    }
                    // Both flags are cleared and both indicators finish as successful, whichever
                    // mode started the request.
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayoutHomePage.finishRefresh(true);
                    mSmartRefreshLayoutHomePage.finishLoadMore(true);

                    // Checks the merged list, not the page: a refresh that returns no users shows
                    // the no-message panel, while a load-more that returns none leaves earlier
                    // users visible.
                    if (homeRecommendBeanList.size() == 0) {
                        mLlHomeSupplyDemand.setVisibility(View.GONE);
                        mLlNoMessage.setVisibility(View.VISIBLE);
                        mLlEnablePositioningAuthority.setVisibility(View.GONE);
                    } else {
                        mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                        mLlNoMessage.setVisibility(View.GONE);
                        mLlEnablePositioningAuthority.setVisibility(View.GONE);
                    }
                } else {
                    // A non-"000" code hides the list, moves back page for a load-more and shows
                    // the positioning-authority panel, whose button opens the member page.
                    if (LoadMore) {
                        page--;
                    }
                    refresh = false;
                    LoadMore = false;
                    mLlHomeSupplyDemand.setVisibility(View.GONE);
                    mLlNoMessage.setVisibility(View.GONE);
                    mSmartRefreshLayoutHomePage.finishRefresh(true);
                    mSmartRefreshLayoutHomePage.finishLoadMore(true);
                    mLlEnablePositioningAuthority.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomesRefreshBus event) {
        // Type 1 refreshes through the layout, 2 removes the given user, 3 refetches that user's
        // details; any other type is ignored.
        int type = event.getType();
        String userId = event.getUserId();
        switch (type) {
            case 1:
                // autoRefresh runs the same onRefresh listener, so page resets to 0 and the list
                // is replaced.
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

    /**
     * Removes every entry with the given user id through the iterator, so removal during the loop
     * is allowed; each item's getUserId must be non-null.
     */
    private void homesRefreshDelete(String userId) {
        Iterator<HomeRecommendBean> mIterator = homeRecommendBeanList.iterator();
        while (mIterator.hasNext()) {
            HomeRecommendBean item = mIterator.next();
            if (item.getUserId().equals(userId)) {
                mIterator.remove();
            }
        }
        homeRecommendRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 重新获取指定用户的详情，只局部刷新列表
     *
     * @param userId 用户id
     */
    private void homesRefreshReplace(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("accessedUserId", userId);
        JGApplication.getAccess_token();
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // Errors and non-"000" codes are only logged or ignored, so the list keeps the old entry.
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("用户详情" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("用户详情" + response);
                RecommendedDetailsBean recommendedDetailsBean = JSON.parseObject(response, RecommendedDetailsBean.class);
                if ("000".equals(recommendedDetailsBean.getCode())) {
                    HomeRecommendBean data = recommendedDetailsBean.getData();
                    addData(data, userId);
                    homeRecommendRecyclerAdapter.notifyDataSetChanged();

                }
            }
        });
    }

    /**
     * Replaces every entry whose user id equals userId with data at the same position; with no
     * match the list is unchanged.
     */
    private void addData(HomeRecommendBean data, String userId) {
        for (int i = 0; i < homeRecommendBeanList.size(); i++) {
            if (userId.equals(homeRecommendBeanList.get(i).getUserId())) {
                homeRecommendBeanList.set(i, data);
            }
        }
    }

    /**
     * Ends a failed request: a load-more gives back its page step, for example 3 back to 2, and
     * both indicators finish as failed. refresh is left as is; the network callbacks clear it
     * before calling here.
     */
    private void finishFailedRequest() {
        if (LoadMore) {
            page--;
        }
        LoadMore = false;
        mSmartRefreshLayoutHomePage.finishRefresh(false);
        mSmartRefreshLayoutHomePage.finishLoadMore(false);
    }


    @Override
    protected boolean registerEventBus() {
        // Returning true opts this fragment into EventBus delivery, which onEvent relies on.
        return true;
    }

    /**
     * Builds a new adapter over the shared list and attaches it. Item clicks are dropped when
     * repeated too fast or when the login check fails; otherwise they open that user's details.
     */
    private void setHomeRecommendRecyclerAdapter() {
        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);
        mRecyclerViewRecommend.setAdapter(homeRecommendRecyclerAdapter);
        homeRecommendRecyclerAdapter.setOnItemClickListener((view, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(homeRecommendBeanList.get(position).getUserId(), false);
        });
    }


    @Override
    protected void initBundle() {

    }

    /**
     * 得到当前位置
     */
    private void getPosition() {
        //步骤一：获取定位管理器
        LocationManager lcationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
        // 步骤二：检查权限
        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without either location permission, returns and leaves the cached coordinates
            // unchanged.
            return;
        }

        // Only the network provider's last known fix is read, and no new update is requested, so
        // the result can be old or null.
        Location location = lcationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        //步骤三：从定位信息中获取当前位置的经纬度
        LogUtils.i("点击按钮获取当前经纬度经度:" + location.getLongitude() + "纬度:" + location.getLatitude());
        longitude = location.getLongitude();
        latitude = location.getLatitude();
    }

    /**
     * The first button opens the permission dialog; the second, on the authority panel, opens the
     * member page.
     */
    @OnClick({R.id.id_btn_enable_positioning, R.id.id_btn_enable_positioning_authority})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btn_enable_positioning:
                setPermissions();
                break;
            case R.id.id_btn_enable_positioning_authority:
                UiManager.startActivity(mActivity, OpenMemberActivity.class);
                break;
            default:
                break;
        }
    }
}
