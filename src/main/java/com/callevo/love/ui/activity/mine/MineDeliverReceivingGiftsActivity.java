/*
 * Shows a paged list of gifts the user has sent, fetched ten at a time; tapping an entry opens a
 * details screen for that entry's user id. Pull-to-refresh reloads page 0 and replaces the list,
 * while load-more requests the next page and appends it. The shared page counter and the refresh
 * and LoadMore flags tell the single response callback which of the two to do. Both flags are
 * cleared after every response or error. When the list ends up empty, an empty-state view takes
 * the list's place.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.gifts.MineSendOutGiftRecyclerAdapter;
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

import okhttp3.Call;

/**
 * 描述：我送的礼物
 */
public class MineDeliverReceivingGiftsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_smart_refresh_layout_gifts)   //刷新加载
            SmartRefreshLayout mSmartRefreshLayoutGifts;
    @BindView(R.id.id_recycler_view_gifts)  //礼物列表
            RecyclerView mRecyclerViewGifts;
    @BindView(R.id.id_ll_no_message)    //没有信息
            LinearLayout mLlNoMessage;
    MineSendOutGiftRecyclerAdapter   mineSendOutGiftRecyclerAdapter;
    /**
     * refresh makes the next response replace receivingGiftsBeanList and LoadMore makes it append;
     * each is set just after loadData, which works because the callback is delivered later on the
     * main thread.
     */
    boolean LoadMore = false, refresh = false;
    List<ReceivingGiftsBean> receivingGiftsBeanList = new ArrayList<>();
    /**
     * Zero-based page index sent with size 10; a failed load-more rolls it back.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewGifts.setLayoutManager(layoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back_return).setLeftTextOrImageListener(this).setMiddleTitleText("我送的礼物");
    }

    @Override
    protected void initData() {
        // The adapter is built before the first request so the response can notify it.
        setMineSendOutGiftRecyclerAdapter();
        page = 0;
        loadData();
        refresh = true;
    }

    private void setMineSendOutGiftRecyclerAdapter() {
        //适配器
        mineSendOutGiftRecyclerAdapter = new MineSendOutGiftRecyclerAdapter(mActivity, receivingGiftsBeanList);
        //放入数据
        mRecyclerViewGifts.setAdapter(mineSendOutGiftRecyclerAdapter);
        // Positions index receivingGiftsBeanList, the same list the adapter was built on.
        mineSendOutGiftRecyclerAdapter.setOnItemClickListener((view, position) -> new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(receivingGiftsBeanList.get(position).getUserId(), false));
    }

    @Override
    protected void initListener() {
        //刷新加载
        mSmartRefreshLayoutGifts.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request and undone in onError if it fails; for
                // example, a failed page 2 returns the counter to 1, so the next load-more asks
                // for page 2 again.
                page = page + 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data state lets load-more work again after an earlier
                // isLast response.
                mSmartRefreshLayoutGifts.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;
            }
        });
    }

    private void loadData() {
        HashMap<String, String> params = new HashMap();
        params.put("size", "10");
        params.put("page", page + "");
        LogUtils.i(params.toString());

        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(InterfaceUrl.getInterfaceUrl("/user/getMineSendOutGiftList"))
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtils.i("送的礼物" + e.toString());
                if (LoadMore) {
                    page = page - 1;
                }
                refresh = false;
                LoadMore = false;
                // Both finish calls are made because the callback does not track which gesture
                // started the request; passing false marks that gesture as failed.
                mSmartRefreshLayoutGifts.finishRefresh(false);
                mSmartRefreshLayoutGifts.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int i) {
                LogUtils.i("送的礼物" + response);
                ReceivingGiftsListBean receivingGiftsListBean;
                try {
                    receivingGiftsListBean = JSON.parseObject(response, ReceivingGiftsListBean.class);
                } catch (Exception ex) {
                    receivingGiftsListBean = null;
                }
                // An unparseable or incomplete response goes through onError, so a load-more page
                // is rolled back the same way as on a network failure.
                if (receivingGiftsListBean == null || receivingGiftsListBean.getData() == null
                        || receivingGiftsListBean.getData().getContent() == null) {
                    onError(null, new Exception(String.valueOf(response)), i);
                    return;
                }
                // Data and content are checked above.
                List<ReceivingGiftsBean> content1 = receivingGiftsListBean.getData().getContent();
                if (mineSendOutGiftRecyclerAdapter == null) {
                    setMineSendOutGiftRecyclerAdapter();
                }
                if (refresh) {
                    receivingGiftsBeanList.clear();
                    receivingGiftsBeanList.addAll(content1);
                    mineSendOutGiftRecyclerAdapter.notifyDataSetChanged();
                }
                if (LoadMore) {
                    receivingGiftsBeanList.addAll(content1);
                    mineSendOutGiftRecyclerAdapter.notifyDataSetChanged();
                }
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayoutGifts.finishRefresh(true);
                mSmartRefreshLayoutGifts.finishLoadMore(true);
                // An empty result hides the refresh layout and the list and shows the no-message
                // view instead.
                if (receivingGiftsBeanList.size() > 0) {
                    mSmartRefreshLayoutGifts.setVisibility(View.VISIBLE);
                    mRecyclerViewGifts.setVisibility(View.VISIBLE);
                    mLlNoMessage.setVisibility(View.GONE);
                } else {
                    mSmartRefreshLayoutGifts.setVisibility(View.GONE);
                    mRecyclerViewGifts.setVisibility(View.GONE);
                    mLlNoMessage.setVisibility(View.VISIBLE);
                }
                // isLast stops further load-more until the next refresh resets it.
                if (receivingGiftsListBean.getData().isLast()) {
                    mSmartRefreshLayoutGifts.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        //标题栏
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
