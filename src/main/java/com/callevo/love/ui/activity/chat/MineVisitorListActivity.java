/*
 * Shows two paged lists of visit records in one RecyclerView and switches between them with a
 * two-tab TabLayout: people who visited the user, in a two-column grid, and people the user
 * visited, in a single-column list. Picking a tab sets `request`, installs a new adapter and
 * layout manager of the matching kind, then auto-refreshes. The refresh and load-more listener
 * adjusts `pageNum` and the `refresh`/`LoadMore` flags, and `loadData` sends one of two GET
 * requests whose callbacks append the page to `uiConvList` and to the current adapter. Item clicks
 * index `uiConvList` by row position, so it must stay aligned with the adapter's rows. `loadData`
 * switches on `request`, which `setTabLayoutView` sets, so `initTitle` must run before `initData`.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.callevo.love.adapter.visit.MineVisitAdapter;
import com.callevo.love.adapter.visit.VisitMineAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.mine.LikeVisitorListBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 访客列表
 */
public class MineVisitorListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Tab strip with the two list tabs; the text of the selected tab decides `request` and which
     * adapter is shown.
     */
    @BindView(R.id.id_tab_coupon)
    TabLayout mTabCoupon;
    /**
     * Holds the two Tab objects in display order: index 0 for visitors of the user, index 1 for
     * users the user visited.
     */
    private ArrayList<TabLayout.Tab> mTabList;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;

    /**
     * Rebuilt on every switch to its tab; the other adapter field may still hold an old instance,
     * which is why onRefresh clears both.
     */
    MineVisitAdapter mineVisitAdapter;
    VisitMineAdapter visitMineAdapter;

    /**
     * VisitMe loads /mine/getVisitMeList into the grid adapter; MyVisit loads /mine/getMyVisitList
     * into the linear adapter.
     */
    enum Request {VisitMe, MyVisit}

    /**
     * Current tab; each response callback compares against it and drops replies meant for the tab
     * that is no longer shown.
     */
    Request request;
    /**
     * True while a load-more request is in flight; onError uses it to roll back the page number
     * that onLoadMore advanced.
     */
    boolean LoadMore = false;
    /**
     * Set by pull-to-refresh so that the next successful reply clears uiConvList before appending
     * page 0.
     */
    boolean refresh = false;
    /**
     * Rows of whichever list is showing, in adapter order; click handlers and privacy read it by
     * row position.
     */
    List<HomeRecommendBean> uiConvList = new ArrayList<>();
    /**
     * Tab titles; onTabSelected maps a tab back to a Request by comparing its text with these, so
     * the two titles must differ.
     */
    List<String> mTitleDatas = new ArrayList<>();

    @Override
    protected void initView() {
        // Starts with the grid because setTabLayoutView selects the first tab and sets request to
        // VisitMe.
        setVisitMineAdapter();
    }

    /**
     * A fresh adapter starts empty, so rows appear only after the refresh that onTabSelected
     * triggers loads them.
     */
    private void setVisitMineAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        visitMineAdapter = new VisitMineAdapter();
        visitMineAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(visitMineAdapter);
        // A grid item click opens the profile from the row's getAccessToUserId.
        visitMineAdapter.setOnItemContentClickListener(this::startVisitMineActivity);


    }

    private void setMineVisitAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mineVisitAdapter = new MineVisitAdapter();
        mineVisitAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mineVisitAdapter);
        mineVisitAdapter.setOnItemContentClickListener(this::startMineVisitActivity);
        // Only this list has the stealth button; it passes the row position to privacy.
        mineVisitAdapter.setOnItemStealthClickListener(this::privacy);
    }

    /**
     * 隐身访问
     */
    private void privacy(int position) {
        // Posts the row's getAccessedUserId to /user/stealthAccess; code "000" shows the server
        // message and reloads the list, code "700" hands the reply to setMineLikeDialog, and any
        // other code or a network error is only logged.
        HomeRecommendBean item = uiConvList.get(position);
        Map<String, String> params = new HashMap<>();
        params.put("visitedUserId", item.getAccessedUserId());

        final PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // The Authorization header is added only when a token is stored; otherwise the request
        // goes without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        LogUtils.i(params.toString());
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/user/stealthAccess"));

        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/stealthAccess")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("隐身访问" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("隐身访问" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(baseBean.getMessage());
                    // autoRefresh runs onRefresh, which clears the rows and fetches page 0 again.
                    mSmartRefreshLayout.autoRefresh();
                } else if ("700".equals(baseBean.getCode())) {
                    new SetViewPermissionDialogUtils(mActivity).setMineLikeDialog(baseBean);
                }
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        // Passing this routes the back arrow's click to onClick.
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back_return).setLeftTextOrImageListener(this)
                .setMiddleTitleText("访客列表");
        setTabLayoutView();
    }

    /**
     * Tab order matters: index 0 holds the first title and maps to VisitMe, index 1 maps to
     * MyVisit.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.clear();
        mTitleDatas.add("访问我的人");
        mTitleDatas.add("我访问的人");

        mTabList = new ArrayList<>();
        mTabCoupon.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(1)));
        mTabCoupon.addTab(mTabList.get(0));
        mTabCoupon.addTab(mTabList.get(1));
        mTabCoupon.selectTab(mTabList.get(0));
        // Must be set before initData calls loadData, since a switch on a null enum throws a
        // NullPointerException.
        request = Request.VisitMe;
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_visitor_list;
    }

    @Override
    protected void initData() {
        // The request is asynchronous, so the reset of pageNum and uiConvList below runs before
        // its reply arrives.
        loadData();
        pageNum = 0;
        uiConvList.clear();
    }

    @Override
    protected void initListener() {
        //智能刷新
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page advances before the request; if it fails on the same tab, onError steps
                // it back, so a failed page 2 returns pageNum to 1 and the next pull asks for page
                // 2 again.
                pageNum = pageNum + 1;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more after an earlier reply marked the last page with
                // finishLoadMoreWithNoMoreData.
                mSmartRefreshLayout.resetNoMoreData();
                pageNum = 0;
                refresh = true;
                uiConvList.clear();
                // Either adapter may hold rows from an earlier tab, so both are emptied before
                // page 0 is requested.
                if (mineVisitAdapter != null) {
                    mineVisitAdapter.setNewInstance(null);
                }
                if (visitMineAdapter != null) {
                    visitMineAdapter.setNewInstance(null);
                }
                loadData();
            }
        });
        //tabLayout 监听事件
        mTabCoupon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab is identified by its text, not its index, and matched against
                // mTitleDatas.
                String text = tab.getText().toString();
                if (mTitleDatas.get(0).equals(text)) {
                    request = Request.VisitMe;
                    setVisitMineAdapter();
                } else if (mTitleDatas.get(1).equals(text)) {
                    request = Request.MyVisit;
                    setMineVisitAdapter();
                }
                // Triggers onRefresh, which clears the rows and loads page 0 for the newly chosen
                // tab.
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
     * Ignores repeated clicks and asks a logged-out user to log in before opening the visitor's
     * profile from getAccessToUserId.
     */
    private void startVisitMineActivity(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
            return;
        }
        HomeRecommendBean item = uiConvList.get(position);
        SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
        setViewPermissionDialogUtils.startRecommendedDetailsActivity(item.getAccessToUserId(), false);
    }

    /**
     * Same checks as startVisitMineActivity, but opens the visited user's profile from
     * getAccessedUserId.
     */
    private void startMineVisitActivity(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
            return;
        }
        HomeRecommendBean item = uiConvList.get(position);
        SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
        setViewPermissionDialogUtils.startRecommendedDetailsActivity(item.getAccessedUserId(), false);
    }

    /**
     * Zero-based page index sent as "page"; each request asks for 10 rows.
     */
    private int pageNum = 0;

    private void loadData() {
        switch (request) {
            case VisitMe:
                loadLikeMeData();
                break;
            case MyVisit:
                loadMyLikeData();
                break;
        }
    }

    /**
     * Fetches one page of the user's visitors with size 10, the current pageNum and status 0, and
     * feeds the grid adapter.
     */
    private void loadLikeMeData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", pageNum + "");
        params.put("status", "0");
        LogUtils.i(params.toString());

        final GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getVisitMeList")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("访问我的列表" + e.toString());
                // Rolls back only when this tab is still shown, since pageNum belongs to whichever
                // tab is current.
                if (LoadMore && request == Request.VisitMe) {
                    pageNum = pageNum - 1;
                }
                refresh = false;
                LoadMore = false;
                // Both indicators are finished because either a refresh or a load-more may have
                // started this request.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("访问我的列表 " + response);
                if (request != Request.VisitMe) {
                    // A reply for the tab left before it came; only the indicators are ended.
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                LikeVisitorListBean likeVisitorListBean = JSON.parseObject(response, LikeVisitorListBean.class);
                if ("000".equals(likeVisitorListBean.getCode())) {
                    List<HomeRecommendBean> content = likeVisitorListBean.getData().getContent();
                    // On a refresh the old rows are dropped; on load-more the new page is appended
                    // after them.
                    if (refresh) {
                        uiConvList.clear();
                    }
                    // Rows go into both lists in the same order; after page 0 with 10 rows and
                    // page 1 with 4, uiConvList holds 14 and position 12 is the third row of page
                    // 1.
                    uiConvList.addAll(content);
                    visitMineAdapter.addData(content);
                    visitMineAdapter.notifyDataSetChanged();
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // An empty list, with no rows loaded so far, hides the list and shows the
                    // no-message view.
                    if (uiConvList.size() > 0) {
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlNoMessage.setVisibility(View.GONE);
                    } else {
                        mSmartRefreshLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNoMessage.setVisibility(View.VISIBLE);
                    }
                    // On the last page, load-more is turned off until the next refresh calls
                    // resetNoMoreData.
                    if (likeVisitorListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    /**
     * Fetches one page of the users the user visited, with the same parameters as loadLikeMeData,
     * and feeds the linear adapter.
     */
    private void loadMyLikeData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", pageNum + "");
        params.put("status", "0");
        LogUtils.i(params.toString());

        final GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getMyVisitList")).params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("我访问的用户列表" + e.toString());
                // Rolls back the advanced page only for a failed load-more on this same tab.
                if (LoadMore && request == Request.MyVisit) {
                    pageNum = pageNum - 1;
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我访问的用户列表 " + response);
                if (request != Request.MyVisit) {
                    // A reply for the tab left before it came; only the indicators are ended.
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(false);
                    mSmartRefreshLayout.finishLoadMore(false);
                    return;
                }
                LikeVisitorListBean likeVisitorListBean = JSON.parseObject(response, LikeVisitorListBean.class);
                if ("000".equals(likeVisitorListBean.getCode())) {
                    List<HomeRecommendBean> content = likeVisitorListBean.getData().getContent();
                    if (refresh) {
                        uiConvList.clear();
                    }
                    // Kept in step with mineVisitAdapter so that privacy and
                    // startMineVisitActivity find the right row by position.
                    uiConvList.addAll(content);
                    mineVisitAdapter.addData(content);
                    mineVisitAdapter.notifyDataSetChanged();
                    refresh = false;
                    LoadMore = false;
                    mSmartRefreshLayout.finishRefresh(true);
                    mSmartRefreshLayout.finishLoadMore(true);
                    // The empty view shows only when no rows are loaded at all, not merely when
                    // this page is empty.
                    if (uiConvList.size() > 0) {
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mLlNoMessage.setVisibility(View.GONE);
                    } else {
                        mSmartRefreshLayout.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.GONE);
                        mLlNoMessage.setVisibility(View.VISIBLE);
                    }
                    if (likeVisitorListBean.getData().isLast()) {
                        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back arrow is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
