/*
 * Shows a paged list of system messages fetched from the server, with pull-to-refresh and
 * load-more. The refresh listener and initData set page and the refresh or LoadMore flag and call
 * loadData. The response callback reads those flags to either replace or append to noticeBeanList,
 * which the adapter displays in place. Tapping an item reads its send type and may open a member
 * list, open an information list, or close this screen.
 */
package com.callevo.love.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.notice.NoticeRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.notice.NoticeBean;
import com.callevo.love.entity.notice.NoticeListBean;
import com.callevo.love.ui.activity.information.InformationListActivity;
import com.callevo.love.ui.activity.member.MyMoreMemberListActivity;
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

public class NoticeActivity extends MyBaseActivity implements View.OnClickListener {


    @BindView(R.id.id_recycler_notice)
    RecyclerView mRecyclerNotice;
    @BindView(R.id.id_smart_refresh_layout_notice)
    SmartRefreshLayout mSmartRefreshLayoutNotice;


    NoticeRecyclerAdapter noticeRecyclerAdapter;
    /**
     * Shared with the adapter by reference, so it is changed in place and followed by
     * notifyDataSetChanged rather than swapped for a new list.
     */
    List<NoticeBean> noticeBeanList = new ArrayList<>();

    /**
     * Marks which kind of request is in flight; onResponse uses it to choose replace or append,
     * and both onResponse and onError clear it.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Zero-based page index sent as "page": reset to 0 on refresh, incremented before a load-more
     * request, and decremented again if that request fails.
     */
    private int page = 0;


    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_notice;
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // With reverse layout, item 0 of the list is drawn at the bottom and later items stack
        // above it.
        linearLayoutManager.setReverseLayout(true);
        mRecyclerNotice.setLayoutManager(linearLayoutManager);

    }

    @Override
    protected void initTitle() {

        String name = getString(R.string.app_name) + "助手";

        new TitleBuilderView(this).setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText(name)
                .setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {

        // The adapter is attached before the first request so onResponse normally has one to
        // notify.
        setNoticeRecyclerAdapter();
        page = 0;
        loadData();
        // The flag is set after the request is issued; the callback reads it when the reply is
        // handled and then clears it, so the first page replaces the (empty) list.
        refresh = true;
    }

    private void setNoticeRecyclerAdapter() {
        noticeRecyclerAdapter = new NoticeRecyclerAdapter(mActivity, noticeBeanList);
        mRecyclerNotice.setAdapter(noticeRecyclerAdapter);
        // Position indexes noticeBeanList directly, which works because the adapter was built on
        // this same list object.
        noticeRecyclerAdapter.setOnItemClickListener((view, position) -> {

                    NoticeBean noticeBean = noticeBeanList.get(position);

                    String sendType = noticeBean.getSendType();

                    LogUtils.e(sendType + "---****-----" + noticeBean.getSendValue());

                    // A null or empty send type does nothing: no navigation and no finish.
                    if (TextUtils.isEmpty(sendType)) return;

                    Intent intent = new Intent();

                    // Any value other than "3" or "2" leaves the intent without a component, so
                    // nothing is started.
                    switch (sendType) {
                        case "3":
                            intent.setClass(mActivity, MyMoreMemberListActivity.class);
                            break;
                        case "2":
                            intent.setClass(mActivity, InformationListActivity.class);
                            break;
                    }
                    // Only "3" and "2" start a screen; "0" closes this one.
                    if (intent.getComponent() != null)
                        mActivity.startActivity(intent);
                    if (sendType.equals("0"))
                        mActivity.finish();
                }
        );
    }

    private void loadData() {
        Map<String, String> params1 = new HashMap<>();

        // Ten items per page, so page 2 covers items 20 to 29 of the server list.
        params1.put("size", "" + 10);
        params1.put("page", "" + page);

        LogUtils.i(params1.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        String access_token = JGApplication.getAccess_token();

        // The header is added only when a token exists; otherwise the request goes out without
        // Authorization.
        if (StringUtils.isNotEmpty(access_token)) {
            getBuilder.addHeader("Authorization", "bearer" + access_token);
        }

        getBuilder
                .url(InterfaceUrl.getInterfaceUrl("/systemMessage/getMessageList"))
                .params(params1)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        //加载数据失败
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutNotice.finishRefresh(false);
                        mSmartRefreshLayoutNotice.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i(response);
                        NoticeListBean noticeListBean = JSON.parseObject(response, NoticeListBean.class);

                        // Rebuilds and attaches the adapter if it is missing before any list
                        // update.
                        if (noticeRecyclerAdapter == null) {
                            setNoticeRecyclerAdapter();
                        }
                        // Refresh replaces the whole list with the returned page; if neither flag
                        // is set the list is left unchanged.
                        if (refresh) {

                            noticeBeanList.clear();
                            noticeBeanList.addAll(noticeListBean.getData().getContent());
                            noticeRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {

                            noticeBeanList.addAll(noticeListBean.getData().getContent());
                            noticeRecyclerAdapter.notifyDataSetChanged();
                        }

                        refresh = false;
                        LoadMore = false;

                        // Both finish calls run whatever request was pending, then an empty page
                        // marks the footer as having no more data so further load-more stops.
                        mSmartRefreshLayoutNotice.finishRefresh(true);
                        mSmartRefreshLayoutNotice.finishLoadMore(true);

                        //向下滚动没有更多数据的时候
                        if (noticeListBean.getData().getContent().size() == 0)
                            mSmartRefreshLayoutNotice.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayoutNotice.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshlayout) {

                // Page advances before the request so loadData sends the next index.
                page++;
                loadData();
                LoadMore = true;

            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Clears any earlier no-more-data state so load-more works again after the list
                // restarts at page 0.
                mSmartRefreshLayoutNotice.resetNoMoreData();
                page = 0;
                loadData();
                refresh = true;

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;

        }

    }
}
