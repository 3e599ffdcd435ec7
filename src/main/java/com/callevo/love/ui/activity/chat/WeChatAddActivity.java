/*
 * Shows two paged lists of exchange requests under two tabs: people who asked to add the user, and
 * people the user asked to add. The request field picks which endpoint loadData calls and which
 * adapter the recycler shows. A tab change swaps both the adapter and request, then triggers a
 * refresh. uiConvList mirrors the rows of the current adapter, so row clicks can look up the bean
 * by position. pageNum, refresh and LoadMore are shared by the refresh listener and the network
 * callbacks, which end both indicators on every branch.
 */
package com.callevo.love.ui.activity.chat;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.callevo.love.R;
import com.callevo.love.adapter.wx.AddMeWxAdapter;
import com.callevo.love.adapter.wx.MeAddWxAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.chat.WeChatBean;
import com.callevo.love.entity.chat.WeChatListBean;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class WeChatAddActivity extends MyBaseActivity {
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_tab_coupon)
    TabLayout mTabCoupon;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    /**
     * True while a load-more request is pending; the error path uses it to step pageNum back.
     */
    boolean LoadMore = false;
    /**
     * Marks a pending pull-to-refresh, so a successful reply clears uiConvList before appending.
     */
    boolean refresh = false;
    MeAddWxAdapter meAddWxAdapter;
    AddMeWxAdapter addMeWxAdapter;
    private ArrayList<TabLayout.Tab> mTabList;
    /**
     * Rows currently in the adapter, in the same order, so adapter positions index into it. It is
     * cleared on refresh and appended to per page.
     */
    List<WeChatBean> uiConvList = new ArrayList<>();
    List<String> mTitleDatas = new ArrayList<>();
    /**
     * Which of the two lists is showing. It is set by the tab setup and the tab listener, and read
     * by loadData and by each callback to drop replies meant for the other tab.
     */
    Request request;
    /**
     * Page index sent as "page". It starts at 0 and goes up by one per load-more.
     */
    private int pageNum = 0;

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // The first tab is the default selection, so its adapter is installed up front.
        setAddMeWxAdapter();
    }

    /**
     * Installs a fresh adapter for the people the user asked to add. Its rows only open details;
     * there are no agree or refuse actions.
     */
    private void setMeAddWxAdapter() {
        meAddWxAdapter = new MeAddWxAdapter();
        meAddWxAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(meAddWxAdapter);
        meAddWxAdapter.setOnItemContentClickListener(this::startChatActivity);
    }

    /**
     * Installs a fresh adapter for incoming requests. Refuse sends "false" and agree sends "true"
     * as applyStatus for the row's user.
     */
    private void setAddMeWxAdapter() {
        addMeWxAdapter = new AddMeWxAdapter();
        addMeWxAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(addMeWxAdapter);
        addMeWxAdapter.setOnItemContentClickListener(this::startChatActivity);
        addMeWxAdapter.setOnItemRefuseClickListener(position ->
                applyWeChat(position, "false"));
        addMeWxAdapter.setOnItemAgreeWithClickListener(position -> applyWeChat(position, "true"));
    }

    /**
     * Answers one incoming request. The position indexes uiConvList, and that row's user id is
     * posted to /user/applyForWx with the chosen status. Any reply code other than "999" shows the
     * server message and auto-refreshes, which reloads the list from page 0.
     */
    private void applyWeChat(int position, String status) {
        WeChatBean weChatBean = uiConvList.get(position);
        Map<String, String> mapData = new HashMap<>();
        mapData.put("applyStatus", status);
        mapData.put("applyUserId", weChatBean.getUserId() + "");
        LogUtils.i(mapData.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/applyForWx"))
                .params(mapData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("是否接收微信申请" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("是否接收微信申请 " + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if (!"999".equals(baseBean.getCode())) {
                            ToastUtil.showShort(baseBean.getMessage());
                            mSmartRefreshLayout.autoRefresh();
                        }
                    }
                });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return).setLeftTextOrImageListener(view -> finish()).setMiddleTitleText("微信交换");
        setTabLayoutView();
    }

    /**
     * Builds the two tabs from mTitleDatas. The tab listener matches tabs by these same strings,
     * so the texts and the comparisons must stay in step.
     */
    private void setTabLayoutView() {
        mTitleDatas = new ArrayList<>();
        mTitleDatas.clear();
        mTitleDatas.add("加我微信的人");
        mTitleDatas.add("我加微信的人");
        mTabList = new ArrayList<>();
        mTabCoupon.setTabMode(TabLayout.MODE_FIXED);
        mTabList = new ArrayList<>();
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(0)));
        mTabList.add(mTabCoupon.newTab().setText(mTitleDatas.get(1)));
        mTabCoupon.addTab(mTabList.get(0));
        mTabCoupon.addTab(mTabList.get(1));
        mTabCoupon.selectTab(mTabList.get(0));
        // Matches the tab selected just above and the adapter that initView installs.
        request = Request.addMeWx;
    }

    @Override
    protected void initData() {
        // pageNum starts at 0, so loadData asks for the first page. The reset after it leaves
        // pageNum at 0 and the row mirror empty.
        loadData();
        pageNum = 0;
        uiConvList.clear();
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more raises the page before sending, and onError takes it back if the
                // request fails. For example, if page 2 fails, pageNum returns to 1.
                ++pageNum;
                LoadMore = true;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 0. The no-more-data state is cleared, the mirror and
                // both adapters are emptied, and refresh tells the reply to clear the mirror again
                // before appending.
                mSmartRefreshLayout.resetNoMoreData();
                pageNum = 0;
                refresh = true;
                uiConvList.clear();
                if (addMeWxAdapter != null) {
                    addMeWxAdapter.setNewInstance(null);
                }
                if (meAddWxAdapter != null) {
                    meAddWxAdapter.setNewInstance(null);
                }
                loadData();
            }
        });
        mTabCoupon.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab's text is compared with the two titles. A tab whose text matches neither
                // only refreshes the current list.
                String title = tab.getText().toString();
                if (mTitleDatas.get(0).equals(title)) {
                    request = Request.addMeWx;
                    setAddMeWxAdapter();
                } else if (mTitleDatas.get(1).equals(title)) {
                    request = Request.meAddWx;
                    setMeAddWxAdapter();
                }
                // autoRefresh runs onRefresh, which resets paging and loads from the newly chosen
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
     * Ignores rapid double taps and asks for login first. It then opens details for the row's
     * user, passing true only when that row's applyStatus is the string "true".
     */
    private void startChatActivity(int position) {
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
            return;
        }
        WeChatBean weChatBean = uiConvList.get(position);
        boolean isWeiXin = "true".equals(weChatBean.getApplyStatus());
        new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(weChatBean.getUserId(), isWeiXin);

    }

    /**
     * Dispatches to one of the two endpoints by request. Both send the same form: size 10, the
     * current page, and status "0".
     */
    private void loadData() {
        switch (request) {
            case meAddWx:
                loadMeAddWxData();
                break;
            case addMeWx:
                loadAddMeWxData();
                break;
        }
    }

    /**
     * Loads one page of the people the user asked to add. A reply that arrives after request has
     * switched to the other tab is dropped. A "000" reply appends its content to both the mirror
     * and the adapter, ends both indicators, sets the empty view from the whole list, and stops
     * load-more on the last page. Any other code only resets the flags and fails the indicators.
     */
    private void loadMeAddWxData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("size", "10");
        mapData.put("page", "" + pageNum);
        mapData.put("status", "0");
        LogUtils.i(mapData.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/meAddWx"))
                .params(mapData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("我加微信的人" + e.toString());
                        // Only a failed load-more steps pageNum back, so the next attempt asks for
                        // the same page.
                        if (LoadMore) --pageNum;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("我加微信的人 " + response);
                        if (request != Request.meAddWx) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        WeChatListBean baseBean = JSON.parseObject(response, WeChatListBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            List<WeChatBean> obtainList = baseBean.getData().getContent();
                            // On a refresh reply the mirror is cleared once more before appending;
                            // the adapter was already emptied in onRefresh.
                            if (refresh) {
                                uiConvList.clear();
                            }
                            uiConvList.addAll(obtainList);
                            // The adapter gets the same page as the mirror, which keeps their
                            // positions aligned.
                            meAddWxAdapter.addData(obtainList);
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // Visibility follows the whole list, so an empty later page keeps the
                            // loaded rows shown.
                            if (uiConvList.size() > 0) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                                mLlNoMessage.setVisibility(View.GONE);
                            } else {
                                mSmartRefreshLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                                mLlNoMessage.setVisibility(View.VISIBLE);
                            }
                            // isLast switches the footer to no-more-data; onRefresh undoes this
                            // with resetNoMoreData.
                            if (baseBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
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

    /**
     * Same paging flow as loadMeAddWxData, but for incoming requests: it calls /user/addMeWx,
     * fills addMeWxAdapter, and its stale-reply check compares against Request.addMeWx.
     */
    private void loadAddMeWxData() {
        Map<String, String> mapData = new HashMap<>();
        mapData.put("size", "10");
        mapData.put("page", "" + pageNum);
        mapData.put("status", "0");
        LogUtils.i(mapData.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/addMeWx"))
                .params(mapData)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("加我微信的人" + e.toString());
                        if (LoadMore) --pageNum;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("加我微信的人 " + response);
                        if (request != Request.addMeWx) {
                            // A reply for the tab left before it came; only the indicators are ended.
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(false);
                            mSmartRefreshLayout.finishLoadMore(false);
                            return;
                        }
                        WeChatListBean baseBean = JSON.parseObject(response, WeChatListBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            List<WeChatBean> obtainList = baseBean.getData().getContent();
                            if (refresh) {
                                uiConvList.clear();
                            }
                            uiConvList.addAll(obtainList);
                            // These are the rows whose agree and refuse clicks index uiConvList
                            // through applyWeChat.
                            addMeWxAdapter.addData(obtainList);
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
                            if (baseBean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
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
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_we_chat_add;
    }

    /**
     * The two list modes. loadData switches on them, and each callback checks against its own
     * mode.
     */
    enum Request {
        addMeWx, meAddWx
    }
}
