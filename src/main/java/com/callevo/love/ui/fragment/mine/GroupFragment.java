/*
 * Shows the group list from /Group/getGroupList in a paged RecyclerView with pull-to-refresh and
 * load-more. onResume and the refresh handler go back to page 0 and empty the list, while
 * load-more moves to the next page. Each of these paths calls loadData, whose callbacks append the
 * parsed page to both the adapter and groupBeans. The page counter and the refresh and LoadMore
 * flags are shared between the listeners and those callbacks. Item clicks read groupBeans by
 * adapter position, so it must keep the same items in the same order as the adapter.
 */
package com.callevo.love.ui.fragment.mine;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.chat.GroupAdapter;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.chat.GroupBean;
import com.callevo.love.entity.chat.GroupListBean;
import com.callevo.love.ui.activity.group.GroupDetailsActivity;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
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

/**
 * 功能描述：群组fragment
 * 类名：GroupFragment
 */
public class GroupFragment extends BaseFragment {

    @BindView(R.id.id_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    GroupAdapter mAdapter;

    /**
     * Set by the load-more handler; onError reads it to decide whether to roll page back, and both
     * callbacks clear it.
     */
    boolean LoadMore = false;
    /**
     * Set when the list restarts from page 0, so that onResponse empties groupBeans before
     * appending; both callbacks reset it.
     */
    boolean refresh = false;
    /**
     * Page index sent with each request: the first request sends page=0, each load-more adds one
     * (0, 1, 2…), and a refresh or resume sets it back to 0.
     */
    private int page = 0;
    //获取列表
    private ArrayList<GroupBean> groupBeans = new ArrayList<>();

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_chat_group;
    }

    @Override
    protected void initView() {
        TitleBuilderView titleBuilderView = null;
        titleBuilderView = new TitleBuilderView(getContentView());
        titleBuilderView.setMiddleTitleText("群聊");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        // The adapter gets the activity as its context before it is attached to the RecyclerView.
        mAdapter = new GroupAdapter();
        mAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Restarts from page 0 each time the fragment resumes, then marks the load as a refresh
        // and empties both lists. The flag is read only inside the callbacks, which run when the
        // response arrives, so setting it after loadData still applies to that response.
        page = 0;
        loadData();
        refresh = true;
        groupBeans.clear();
        mAdapter.setNewInstance(null);
    }

    private void loadData() {
        // The query carries the page index, a fixed page size of 10, and fixed status and
        // dealStatus filters, all as strings.
        Map<String, String> map = new HashMap();
        map.put("page", "" + page);
        map.put("size", "10");
        map.put("status", "1");
        map.put("dealStatus", "0");
        LogUtils.i(map.toString());
        GetBuilder getBuilder = OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/Group/getGroupList")).params(map);
        // The Authorization header is added only when StringUtils.isNotEmpty accepts the stored
        // access token; otherwise the request is sent without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("获取群组列表" + e.toString());
                // On failure both flags and both indicators are reset, so the spinner stops and
                // the next pull starts clean. A failed load-more keeps the items and its page.
                if (LoadMore) page -= 1;
                refresh = false;
                LoadMore = false;
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("获取群组列表" + response);
                // fastjson maps the body onto GroupListBean, and this page's items are read from
                // data.content.
                GroupListBean data = JSON.parseObject(response, GroupListBean.class);
                List<GroupBean> content = data.getData().getContent();
                // On a refresh, groupBeans restarts empty, just as the adapter was reset, so
                // adapter position 0 and index 0 here refer to the same group.
                if (refresh) {
                    groupBeans.clear();
                }
                // The same page goes into groupBeans and into the adapter, which keeps the two in
                // step. For example, after pages 0 and 1 with 10 items each, both hold 20 items
                // and position 15 maps to groupBeans.get(15).
                groupBeans.addAll(content);
                mAdapter.addData(content);
                mAdapter.notifyDataSetChanged();
                refresh = false;
                LoadMore = false;
                // Both indicators are finished, whichever action started the request.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // On the last page, load-more stays switched off until onRefresh calls
                // resetNoMoreData.
                if (data.getData().isLast()) {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    @Override
    protected void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request, so loadData sends the next index. If
                // the request fails, onError takes it back, for example from 1 to 0.
                page += 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Turns load-more back on in case an earlier last page had switched it off.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                groupBeans.clear();
                mAdapter.setNewInstance(null);
                refresh = true;
            }
        });
        // Item clicks report the adapter position, which startChatActivity uses as an index into
        // groupBeans.
        mAdapter.setOnItemContentClickListener(this::startChatActivity);
    }

    private void startChatActivity(int position) {
        // The position stays valid only while groupBeans and the adapter hold the same items.
        GroupBean groupBean = groupBeans.get(position);
        Bundle bundle = new Bundle();
        // GroupDetailsActivity receives the group as a Serializable under the key groupBean.
        bundle.putSerializable("groupBean", groupBean);
        UiManager.startActivity(mActivity, GroupDetailsActivity.class, bundle);
    }

    @Override
    protected void initData() {

    }

}
