/*
 * Shows two paged lists of users, those who liked the current user and those the current user
 * liked, with two tabs switching between them over one RecyclerView inside a pull-to-refresh
 * layout. Picking a tab sets request, attaches a fresh adapter and layout manager, and starts an
 * auto refresh. The refresh and load-more callbacks adjust pageNum and the refresh/LoadMore flags,
 * then loadData sends a GET to the endpoint that request names. Each successful reply is appended
 * both to the active adapter and to uiConvList, which item clicks index by position to open a
 * user's details. A reply that arrives after the tab has changed only ends the loading indicators.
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
import com.callevo.love.adapter.like.LikeMineAdapter;
import com.callevo.love.adapter.like.MineLikeAdapter;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MineLikeListActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Set by onLoadMore and cleared by every reply. While it is set, a network failure moves
     * pageNum back one so the failed page is requested again.
     */
    boolean LoadMore = false;
    /**
     * Set by onRefresh so the next successful reply empties uiConvList before appending. It is
     * reset when a reply for the current tab or a network failure comes back.
     */
    boolean refresh = false;

    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_coupon)
    TabLayout mTabCoupon;

    /**
     * Holds the two tabs built in setTabLayoutView: index 0 for likes-me and index 1 for my-likes.
     */
    private ArrayList<TabLayout.Tab> mTabList;

    MineLikeAdapter mineLikeAdapter;
    LikeMineAdapter likeMineAdapter;

    /**
     * Rows loaded for the current tab, in the same order they were added to its adapter, so a
     * clicked position picks the right user here. Emptied on refresh.
     */
    List<HomeRecommendBean> uiConvList = new ArrayList<>();
    /**
     * Tab captions. onTabSelected matches a tab's text against index 0 and 1 to pick the request,
     * so these strings and the tab texts must stay equal.
     */
    List<String> mTitleDatas = new ArrayList<>();

    /**
     * Which list is shown. loadData switches on it and each reply compares against it to drop
     * stale results. It must be set before loadData runs, since a switch on a null enum throws
     * NullPointerException.
     */
    Request request;

    /**
     * Zero-based page index sent with a page size of 10. Refresh resets it to 0 and each load more
     * adds one.
     */
    private int pageNum = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_like_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("喜欢列表");

        // setTabLayoutView also sets request to LikeMe, the value loadData needs for the first
        // load.
        setTabLayoutView();
    }

    @Override
    protected void initView() {

        // Starts with the grid layout to match tab 0, which setTabLayoutView selects.
        setLikeMineAdapter();
    }

    /**
     * Two-column grid for the likes-me tab. A new adapter is built each time, so rows from the
     * other tab are not carried over, and the following refresh refills it.
     */
    private void setLikeMineAdapter() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        likeMineAdapter = new LikeMineAdapter();
        likeMineAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(likeMineAdapter);
        // A click opens the user given by getLikeMeUserId of the row at that position.
        likeMineAdapter.setOnItemContentClickListener(this::startBeLikedActivity);
    }

    /**
     * Single-column list for the my-likes tab, also rebuilt on each selection.
     */
    private void setMineLikeAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mineLikeAdapter = new MineLikeAdapter();
        mineLikeAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mineLikeAdapter);
        mineLikeAdapter.setOnItemContentClickListener(this::startLikeMeActivity);
    }

    @Override
    protected void initData() {
        // This only starts the request; the reply comes later through a callback. So resetting
        // pageNum and clearing uiConvList after the call still leaves room for the first page's
        // rows to be appended.
        loadData();
        pageNum = 0;
        uiConvList.clear();

    }

    @Override
    protected void initListener() {
        // Load more and refresh both go through loadData, which reads the pageNum and flags set
        // just before it.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Moves to the next page; onError undoes this if the request fails.
                pageNum++;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears any no-more-data state left by an earlier last page, so load more works
                // again.
                mSmartRefreshLayout.resetNoMoreData();
                pageNum = 0;
                refresh = true;
                uiConvList.clear();
                // Both adapters are emptied if they exist, since either one may be attached.
                if(mineLikeAdapter!=null){
                    mineLikeAdapter.setNewInstance(null);
                }
                if(likeMineAdapter!=null){
                    likeMineAdapter.setNewInstance(null);
                }
                loadData();
            }
        });


        mTabCoupon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The text is matched against mTitleDatas rather than using the tab index.
                String s = tab.getText().toString();
                if (mTitleDatas.get(0).equals(s)) {
                    request = Request.LikeMe;
                    setLikeMineAdapter();
                } else if (mTitleDatas.get(1).equals(s)) {
                    request = Request.MyLike;
                    setMineLikeAdapter();
                }
                // Triggers onRefresh, which resets paging and loads the first page for the new
                // request.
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
     * Builds the two fixed-width tabs and selects the first one.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.clear();
        mTitleDatas.add("喜欢我的");
        mTitleDatas.add("我喜欢的");
        mTabList = new ArrayList<>();
        mTabCoupon.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(1)));
        mTabCoupon.addTab(mTabList.get(0));
        mTabCoupon.addTab(mTabList.get(1));
        // request is set directly below rather than left to onTabSelected.
        mTabCoupon.selectTab(mTabList.get(0));

        request = Request.LikeMe;
    }

    /**
     * Click handler for the likes-me grid. It drops double taps and asks for login, then opens the
     * liker's details, or shows a customer-service dialog when the row lacks view permission.
     * position must be valid in uiConvList, which mirrors the adapter's rows.
     */
    private void startBeLikedActivity(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。");
        if (!isLogin) {
            return;
        }

        HomeRecommendBean homeRecommendBean = uiConvList.get(position);
        if (!homeRecommendBean.isWithPermission()) {
            new SetViewPermissionDialogUtils(mActivity)
                    .setCustomerServiceDialog();
            return;
        }

        new SetViewPermissionDialogUtils(mActivity)
                .startRecommendedDetailsActivity(homeRecommendBean.getLikeMeUserId(), false);

    }
    /**
     * Click handler for the my-likes list. It applies the same double-tap and login guards without
     * the permission check, and opens the liked user's details via getBeLikedUserId.
     */
    private void startLikeMeActivity(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        boolean isLogin = CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。");
        if (!isLogin) {
            return;
        }

        HomeRecommendBean homeRecommendBean = uiConvList.get(position);
        new SetViewPermissionDialogUtils(mActivity)
                .startRecommendedDetailsActivity(homeRecommendBean.getBeLikedUserId(), false);

    }


    /**
     * With LikeMe this calls loadLikeMeData; with MyLike it calls loadMyLikeData.
     */
    private void loadData() {
        switch (request) {
            case LikeMe:
                loadLikeMeData();
                break;
            case MyLike:
                loadMyLikeData();
                break;
        }
    }

    /**
     * Fetches one page of users who liked the current user and appends it to likeMineAdapter and
     * uiConvList.
     */
    private void loadLikeMeData() {
        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", pageNum + "");

        params.put("status", "0");


        LogUtils.i(params.toString());
        GetBuilder builder = OkHttpUtils
                .get();
        // The Authorization header is sent only when a token is stored; otherwise the request goes
        // out without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getLikeMeList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我的喜欢列表" + e.toString());
                        refresh = false;
                        // Example: a load more from page 0 raises pageNum to 1. If it fails, this
                        // puts it back to 0, so the next pull asks for page 1 again.
                        if (LoadMore) pageNum--;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我的喜欢列表 " + response);
                        if (request != Request.LikeMe) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // The response is first parsed as BaseBean only to read the code. "000"
                        // marks success, and only then is the body parsed as the list type.
                        if ("000".equals(baseBean.getCode())) {
                            LikeVisitorListBean visitByMeBean = JSON.parseObject(response, LikeVisitorListBean.class);
                            List<HomeRecommendBean> content = visitByMeBean.getData().getContent();
                            // After a refresh the list is emptied before appending, so the first
                            // page replaces the old rows.
                            if (refresh) {
                                uiConvList.clear();
                            }
                            uiConvList.addAll(content);
                            likeMineAdapter.addData(content);
                            likeMineAdapter.notifyDataSetChanged();
                            refresh = false;
                            LoadMore = false;
                            // Both finish calls are made because the reply may answer either a
                            // refresh or a load more.
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // Visibility follows all loaded rows: the list is hidden and
                            // mLlNoMessage shown only when no rows are loaded.
                            if (uiConvList.size() > 0) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLlNoMessage.setVisibility(View.GONE);
                            } else {
                                mSmartRefreshLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                mLlNoMessage.setVisibility(View.VISIBLE);
                            }
                            // When the server marks this page as the last, load more stays
                            // disabled until onRefresh resets it.
                            if (visitByMeBean.getData().isLast()) mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                        } else {
                            // Any other code ends both indicators without changing pageNum and
                            // hands the parsed response to setMineLikeDialog.
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            new SetViewPermissionDialogUtils(mActivity)
                                    .setMineLikeDialog(baseBean);
                        }

                    }
                });
    }

    /**
     * Same flow as loadLikeMeData, but for the users the current user liked. It feeds
     * mineLikeAdapter and accepts replies only while request is MyLike.
     */
    private void loadMyLikeData() {

        Map<String, String> params = new HashMap<>();
        params.put("size", "10");
        params.put("page", pageNum + "");
        params.put("status", "0");
        LogUtils.i(params.toString());
        GetBuilder builder = OkHttpUtils
                .get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMyLikeList"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("喜欢我的列表" + e.toString());
                        refresh = false;
                        // Same page rollback as in loadLikeMeData.
                        if (LoadMore) pageNum--;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("喜欢我的列表 " + response);
                        if (request != Request.MyLike) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Same success check on the "000" code as in loadLikeMeData.
                        if ("000".equals(baseBean.getCode())) {
                            LikeVisitorListBean visitByMeBean = JSON.parseObject(response, LikeVisitorListBean.class);
                            List<HomeRecommendBean> content = visitByMeBean.getData().getContent();
                            if (refresh) {
                                uiConvList.clear();
                            }
                            uiConvList.addAll(content);
                            mineLikeAdapter.addData(content);
                            mineLikeAdapter.notifyDataSetChanged();
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            if (uiConvList.size() > 0) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLlNoMessage.setVisibility(View.GONE);
                            } else {
                                mSmartRefreshLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                mLlNoMessage.setVisibility(View.VISIBLE);
                            }
                            // The last page turns off load more until the next refresh.
                            if (visitByMeBean.getData().isLast()) mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                        } else {
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            new SetViewPermissionDialogUtils(mActivity)
                                    .setMineLikeDialog(baseBean);
                        }


                    }
                });
    }


    /**
     * This activity is registered as the listener only for the title bar's left image, which
     * closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_imageview) {
            finish();
        }
    }

    /**
     * Selects which of the two lists is shown and which endpoint loadData calls.
     */
    enum Request {
        LikeMe,
        MyLike,
    }
}
