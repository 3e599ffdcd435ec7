/*
 * Lists the users this account has blocked, fetched 10 at a time from /user/getBlacklist with the
 * stored bearer token. Pull-to-refresh restarts at page 0, and load-more asks for the next page.
 * The refresh and LoadMore flags tell the shared response callback whether to clear the list or
 * roll back the page. homeRecommendBeans mirrors the adapter's data so a tapped position can be
 * mapped to an entry. After a confirmation dialog, that entry is posted to /user/blockCancel; on
 * success the screen closes.
 */
package com.callevo.love.ui.activity.setup;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.mine.BlackListAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.mine.LikeVisitorListBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.widget.GeneralDialog;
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

import okhttp3.Call;

public class BlacklistActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_recycler_view)
    RecyclerView    mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;


    /**
     * LoadMore and refresh are set after loadData() returns. The callback reads them later, when
     * the asynchronous response arrives.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Mirrors the adapter's rows in the same order, because cancellation looks up entries here by
     * adapter position.
     */
    List<HomeRecommendBean> homeRecommendBeans = new ArrayList<>();
    /**
     * Zero-based page index sent with each request.
     */
    private int page = 0;

    BlackListAdapter mAdapter;
    /**
     * The entry picked in cancellation; blockCancel reads its id once the dialog is confirmed.
     */
    HomeRecommendBean homeRecommendBean;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_blacklist;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));

        mAdapter = new BlackListAdapter();
        mAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back_return).setLeftTextOrImageListener(this).setMiddleTitleText("黑名单");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // The first load starts at page 0 with refresh set, so the response replaces whatever
        // homeRecommendBeans holds.
        page = 0;
        loadData();
        refresh = true;

    }

    /**
     * 取消拉黑接口
     */
    private void blockCancel() {
        HashMap<String, String> map = new HashMap<>();
        // homeRecommendBean must already be set by cancellation before this runs.
        map.put("bePulledBlackUserId", homeRecommendBean.getBePulledBlackUserId());

        LogUtils.i(map.toString());
        PostFormBuilder post = OkHttpUtils.post();
        // The Authorization header is added only when a token is stored; otherwise the request is
        // sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            post.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        post.url(InterfaceUrl.getInterfaceUrl("/user/blockCancel")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("取消拉黑" + e.toString());
                ToastUtil.showShort(mActivity, "取消拉黑失败");
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Only code "000" counts as success, and then the screen closes instead of
                // removing the row. Any other code changes nothing on screen.
                if ("000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                    finish();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, onError steps it
                // back, for example 2 → 3 → 2.
                page = page + 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh clears the no-more-data state, returns to page 0 and empties the
                // adapter. The refresh flag makes the response clear homeRecommendBeans too, so
                // both lists stay aligned.
                mSmartRefreshLayout.resetNoMoreData();//恢复上拉状态
                page = 0;
                loadData();
                mAdapter.setNewInstance(null);
                refresh = true;
            }
        });
        // Tapping a row's content and tapping its right-side action both lead to the same
        // confirmation.
        mAdapter.setOnItemContentClickListener(this::cancellation);
        mAdapter.setOnItemRightClickListener(this::cancellation);
    }

    private void cancellation(int position) {

        // This position indexes homeRecommendBeans, so that list must match the adapter's order.
        homeRecommendBean = homeRecommendBeans.get(position);
        GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
        generalDialog.setContentTxt("是否取消拉黑！");
        generalDialog.setYesTxt("取消拉黑");
        generalDialog.setCureTxt("稍后再去");
        // Confirming dismisses the dialog and then sends the unblock request; the other button
        // only dismisses it.
        generalDialog.setOnSureButtonClickListener(dialog -> {
            dialog.dismiss();
            blockCancel();
        });
        generalDialog.setOnCureButtonClickListener(Dialog::dismiss);
        generalDialog.show();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // Request parameters: 10 rows per page, the current page index, and status 0.
        map.put("size", "10");
        map.put("page", page + "");
        map.put("status", 0 + "");

        LogUtils.i(map.toString());
        GetBuilder get = OkHttpUtils.get();
        get.url(InterfaceUrl.getInterfaceUrl("/user/getBlacklist"));
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token()))
            get.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        get.params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("黑名单" + e.toString());
                // On failure, a load-more rolls the page back and a refresh clears the mirrored
                // list. Both flags are then reset and both indicators are finished as failed.
                if (LoadMore)
                    page = page - 1;
                if (refresh)
                    homeRecommendBeans.clear();
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("黑名单 " + response);
                LikeVisitorListBean homeRecommendListBean = JSON.parseObject(response, LikeVisitorListBean.class);
                List<HomeRecommendBean> content = homeRecommendListBean.getData().getContent();
                // After a refresh the mirror list is cleared before the new page is appended to it
                // and to the adapter.
                if (refresh)
                    homeRecommendBeans.clear();

                homeRecommendBeans.addAll(content);
                mAdapter.addData(content);

                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // With no entries, the list and refresh layout are hidden and the empty-message
                // layout is shown.
                if (homeRecommendBeans.size() > 0) {
                    mSmartRefreshLayout.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mLlNoMessage.setVisibility(View.GONE);
                } else {
                    mSmartRefreshLayout.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);
                    mLlNoMessage.setVisibility(View.VISIBLE);
                }
                // When the server marks this page as the last, load-more is switched off until a
                // refresh resets it.
                if (homeRecommendListBean.getData().isLast())
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        });

    }
}
