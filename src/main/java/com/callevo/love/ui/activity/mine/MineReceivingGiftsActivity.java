/*
 * Shows the user's received gifts as a paged vertical list that refreshes on pull-down and loads
 * the next page on pull-up. The first load and both gestures go through loadData, which requests
 * ten items for the current zero-based page. The shared fields page, refresh and LoadMore tell the
 * async callback whether to replace or append to receivingGiftsBeanList, which the adapter renders
 * directly. After each response either the list or an empty-state layout is shown, and the last
 * page turns off further loading. Tapping an item opens details for that gift's user id.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.gifts.MineGiftRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.callevo.love.entity.gifts.ReceivingGiftsListBean;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 我收到的礼物
 */
public class MineReceivingGiftsActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view_gifts)
    RecyclerView mRecyclerViewGifts;
    @BindView(R.id.id_smart_refresh_layout_gifts)
    SmartRefreshLayout mSmartRefreshLayoutGifts;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;

    MineGiftRecyclerAdapter mineGiftRecyclerAdapter;
    /**
     * Set when a load-more request is sent. The callback appends on success or rolls page back on
     * failure, then clears it.
     */
    boolean LoadMore = false;
    /**
     * Set when the first load or a pull-down request is sent. The callback then replaces the list
     * contents instead of appending, and clears it.
     */
    boolean refresh = false;
    /**
     * The adapter holds this same list instance, so it is cleared and filled in place rather than
     * reassigned.
     */
    List<ReceivingGiftsBean> receivingGiftsBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with each request. It is reset to 0 on refresh and raised by one
     * for each load-more.
     */
    private int page = 0;

    @Override
    protected void initBundle() {
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_receiving_gifts;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewGifts.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("我收到的礼物");
    }

    @Override
    protected void initData() {
        setMineGiftRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is read only when the response callback runs, so the first result replaces the
        // list.
        refresh = true;
    }

    private void setMineGiftRecyclerAdapter() {
        mineGiftRecyclerAdapter = new MineGiftRecyclerAdapter(mActivity, receivingGiftsBeanList);
        mRecyclerViewGifts.setAdapter(mineGiftRecyclerAdapter);
        // Position i indexes the shared list, so the user id comes from the item the adapter is
        // showing at that position.
        mineGiftRecyclerAdapter.setOnItemClickListener((view, i) -> new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(receivingGiftsBeanList.get(i).getUserId(),false));
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutGifts.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before requesting, so after pages 0 and 1 are loaded this asks for page
                // 2.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier last page, so pull-up works
                // again after a refresh.
                mSmartRefreshLayoutGifts.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("size", "10");
        param.put("page", page + "");
        LogUtils.i(param.toString());

        GetBuilder getBuilder = OkHttpUtils
                .get();
        // The Authorization header is added only when a token exists; otherwise the request is
        // sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/user/getMineGiftList"))
                .params(param)
                .build()
                .execute(new StringCallback() {
                    @Override

                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("收到的礼物" + e.toString());

                        // Undo the increment so the next pull-up retries the same page: a failed
                        // request for page 3 leaves page at 2, and the retry asks for 3 again.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        // Both finish calls run because the callback does not track which gesture
                        // started the request; false marks the operation as failed.
                        mSmartRefreshLayoutGifts.finishRefresh(false);
                        mSmartRefreshLayoutGifts.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("收到的礼物" + response);
                        ReceivingGiftsListBean receivingGiftsListBean;
                        try {
                            receivingGiftsListBean = JSON.parseObject(response, ReceivingGiftsListBean.class);
                        } catch (Exception e) {
                            receivingGiftsListBean = null;
                        }
                        if (receivingGiftsListBean == null || receivingGiftsListBean.getData() == null
                                || receivingGiftsListBean.getData().getContent() == null) {
                            // Unparseable JSON or missing data or content is handled like a
                            // network failure, with the raw response as the message, so the page
                            // rollback and flag reset still apply.
                            onError(null, new Exception(response), id);
                            return;
                        }
                        List<ReceivingGiftsBean> list = receivingGiftsListBean.getData().getContent();
                        // Rebuilds the adapter if it is absent, so the notify calls below have one
                        // to act on.
                        if (mineGiftRecyclerAdapter == null) {
                            setMineGiftRecyclerAdapter();
                        }

                        if (refresh) {
                            receivingGiftsBeanList.clear();
                            receivingGiftsBeanList.addAll(list);
                            mineGiftRecyclerAdapter.notifyDataSetChanged();
                        }

                        if (LoadMore) {
                            receivingGiftsBeanList.addAll(list);
                            mineGiftRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutGifts.finishRefresh(true);
                        mSmartRefreshLayoutGifts.finishLoadMore(true);
                        // Visibility follows the whole accumulated list, not just this page, so an
                        // empty later page keeps the earlier items on screen.
                        if (receivingGiftsBeanList.size() > 0) {
                            mSmartRefreshLayoutGifts.setVisibility(View.VISIBLE);
                            mRecyclerViewGifts.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        } else {
                            mSmartRefreshLayoutGifts.setVisibility(View.GONE);
                            mRecyclerViewGifts.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                        }
                        // After the last page, pull-up is disabled until the next refresh resets
                        // it.
                        if (receivingGiftsListBean.getData().isLast()) {
                            mSmartRefreshLayoutGifts.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the title's back image is handled, and it closes the screen.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }

    }
}
