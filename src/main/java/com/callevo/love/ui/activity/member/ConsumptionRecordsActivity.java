/*
 * Shows a paged list of the user's account records, fetched from /mine/getMyAccountRecord into a
 * RecyclerView inside a SmartRefreshLayout. initData and the refresh gesture request page 0, and
 * load-more requests the next page. The refresh and LoadMore flags are set right after loadData
 * starts a request; the callbacks read them when the response or error arrives, then clear both.
 * Each response appends its page to the adapter, and an isLast flag from the server stops further
 * load-more until the next refresh.
 */
package com.callevo.love.ui.activity.member;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.mine.ConsumptionRecordsAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.mine.ConsumptionRecordsBean;
import com.callevo.love.entity.mine.ConsumptionRecordsListBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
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

import okhttp3.Call;

public class ConsumptionRecordsActivity extends MyBaseActivity {
    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    ConsumptionRecordsAdapter mAdapter;
    /**
     * Marks a request started by load-more; onError reads it to roll page back, and both callbacks
     * clear it.
     */
    boolean LoadMore = false;
    /**
     * While true, onResponse clears consumptionRecordsBeans before adding, so page 0 replaces
     * earlier records instead of following them.
     */
    boolean refresh = false;
    /**
     * Zero-based page index sent as the page parameter; with a size of 15, page 2 asks for records
     * 30 to 44.
     */
    private int page = 0;

    /**
     * Holds every record received since the last refresh: cleared on refresh responses, appended
     * to on the others.
     */
    private ArrayList<ConsumptionRecordsBean> consumptionRecordsBeans = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_consumption_records;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("消费记录")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        mAdapter = new ConsumptionRecordsAdapter();
        mAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // refresh is set once the request is under way; the response, which arrives later, reads
        // it and treats page 0 as a replacement.
        page = 0;
        loadData();
        refresh = true;
    }

    private void loadData() {
        HashMap<String, String> parameValueNameMap = new HashMap<>();
        // The page number is sent as text because the query parameters are a String-to-String map.
        parameValueNameMap.put("page", "" + page);
        parameValueNameMap.put("size", "15");

        LogUtils.i(parameValueNameMap.toString());
        GetBuilder params = OkHttpUtils
                .get()
                .url(InterfaceUrl.getInterfaceUrl("/mine/getMyAccountRecord"))
                .params(parameValueNameMap);
        // Without a non-empty token the request is sent with no Authorization header.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        params.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取账户记录列表" + e.toString());
                        refresh = false;
                        // Only a failed load-more steps page back, so the next pull asks for the
                        // same page again: if page 2 fails, page returns to 1 and the next
                        // load-more requests 2.
                        if (LoadMore) {
                            page--;
                        }
                        LoadMore = false;

                        // Both finish calls are made because the handler does not know which
                        // gesture started the request; false marks that gesture as failed.
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取账户记录列表" + response);
                        ConsumptionRecordsListBean fuseChatRecordsBeans = JSON.parseObject(response, ConsumptionRecordsListBean.class);

                        // getData() and getContent() are read without null checks, so the response
                        // must carry a data object holding a content list.
                        List<ConsumptionRecordsBean> content = fuseChatRecordsBeans.getData().getContent();

                        if (refresh) {
                            consumptionRecordsBeans.clear();
                        }

                        consumptionRecordsBeans.addAll(content);

                        // only the newly loaded page is appended to the adapter
                        mAdapter.addData(content);
                        mAdapter.notifyDataSetChanged();

                        refresh = false;
                        LoadMore = false;

                        mSmartRefreshLayout.finishRefresh(true);
                        mSmartRefreshLayout.finishLoadMore(true);
                        // isLast puts the footer in its no-more-data state, so load-more gestures
                        // stop until onRefresh calls resetNoMoreData.
                        if (fuseChatRecordsBeans.getData().isLast()) {
                            mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // page advances before loadData builds the request, so the next index is sent;
                // onError undoes the step if the request fails.
                page++;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // resetNoMoreData allows load-more again after a last page was reached, and page
                // goes back to 0 for the first page.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                // The adapter's data is reset here because onResponse only appends the new page to
                // it.
                mAdapter.setNewInstance(null);
                refresh = true;
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    private void startChatActivity(int position) {
    }


}
