/*
 * Shows users returned for a group as a two-column grid, loaded in pages of ten from the group
 * detail endpoint, with pull-to-refresh and load-more. The group comes from the constructor or,
 * after the system builds the fragment again, from its arguments in initBundle. loadData sends one
 * page request, and the refresh and LoadMore flags and the page counter tell its callback whether
 * to replace or extend homeRecommendBeans. That list stays in the same order as the adapter, so a
 * tapped position finds its entry.
 */
package com.callevo.love.ui.fragment.group;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.group.QualityGuestsAdapter;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.chat.GroupBean;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.mine.LikeVisitorListBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.radish.framelibrary.base.BaseFragment;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class QualityGuestsFragment extends BaseFragment {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Set for a load-more request so that a failure can step page back; either callback clears
     * both flags.
     */
    boolean LoadMore = false;
    /**
     * When set, a successful response first empties homeRecommendBeans, so the new page replaces
     * the old entries.
     */
    boolean refresh = false;
    QualityGuestsAdapter mAdapter;
    /**
     * Mirrors the adapter's rows in the same order; startChatActivity reads it by adapter
     * position.
     */
    List<HomeRecommendBean> homeRecommendBeans = new ArrayList<>();
    private int page = 0;
    GroupBean groupBean;
    private int groupId;

    /** The system builds the fragment again with this after a rotation or process death. */
    public QualityGuestsFragment() {
    }

    /**
     * groupBean must not be null. Its id is sent with every page request. The group is kept in
     * the arguments too, so the fragment that the system builds again still has it.
     */
    public  QualityGuestsFragment(GroupBean groupBean){
        this.groupBean = groupBean;
        groupId = groupBean.getId();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupBean", groupBean);
        setArguments(bundle);
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity,2));
        //给mSmartRefreshLayout添加头部
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mAdapter = new QualityGuestsAdapter();
        mAdapter.setContext(mActivity);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The first load always starts at page 0 and counts as a refresh, so any entries left in
        // the list are dropped when it succeeds.
        page = 0;
        loadData();
        refresh = true;
    }

    @Override
    protected void initBundle() {
        // Reads back the group that the one-argument constructor put in the arguments, and takes
        // groupId from it again so page requests keep the right group.
        groupBean = (GroupBean) getArguments().getSerializable("groupBean");
        groupId = groupBean.getId();
    }

    @Override
    protected void initListener() {
        //刷新
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the next page. If it fails, onError moves page back by one, so a failed
                // page 2 leaves page at 1 and the next pull asks for 2 again.
                page += 1;
                loadData();
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
                // Empties the adapter and the mirror list at once; the response then fills both
                // from page 0.
                mAdapter.setNewInstance(null);
                homeRecommendBeans.clear();
                refresh = true;
            }
        });
        mAdapter.setOnItemContentClickListener(this::startChatActivity);
    }

    private void startChatActivity(int position){
        // A user who has not joined the group only gets a toast, and nothing is looked up or
        // opened.
        if(!groupBean.isJoin()){
            ToastUtil.toastLongMessage(mActivity,"请先申请加入群聊");
        }else {
            HomeRecommendBean homeRecommendBean = homeRecommendBeans.get(position);
            // Ignores a tap that follows the previous one too closely, then requires a login
            // before the user's details open.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                return;
            }
            new SetViewPermissionDialogUtils(mActivity).startRecommendedDetailsActivity(homeRecommendBean.getUserId(), false);
        }
    }

    private void loadData() {
        Map<String, String> param = new HashMap<>();
        param.put("page", page + "");
        param.put("size", "10");
        param.put("groupId", groupId + "");
        param.put("dealStatus", "0");
        LogUtils.i(param.toString());
        GetBuilder builder = OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/Group/getGroupDetail"))
                .params(param);

        // The bearer header is added only when a token is stored, so logged-out users still send
        // the request without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.getMessage());
                        // Undoes the page step of a failed load-more so the same page is asked for
                        // next time; a refresh keeps page at 0.
                        if (LoadMore) page -= 1;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayout.finishRefresh(false);
                        mSmartRefreshLayout.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {

                        LogUtils.i("优质嘉宾" + response);
                        BaseBean homeBean = JSON.parseObject(response,BaseBean.class);
                        // Only code "000" counts as success. Any other code is passed whole to a
                        // dialog, and the list is left as it was.
                        if("000".equals(homeBean.getCode())){
                            LikeVisitorListBean must2Bean = JSON.parseObject(response, LikeVisitorListBean.class);
                            List<HomeRecommendBean> content = must2Bean.getData().getContent();
                            if (refresh) {
                                homeRecommendBeans.clear();
                            }
                            // The same page goes into both the mirror list and the adapter, so
                            // their positions stay aligned.
                            homeRecommendBeans.addAll(content);
                            mAdapter.addData(content);
                            mAdapter.notifyDataSetChanged();
                            refresh = false;
                            LoadMore = false;
                            mSmartRefreshLayout.finishRefresh(true);
                            mSmartRefreshLayout.finishLoadMore(true);
                            // With no entries at all, the refresh layout and the grid are both
                            // hidden.
                            if (homeRecommendBeans.size() > 0) {
                                mSmartRefreshLayout.setVisibility(View.VISIBLE);
                                mRecyclerView.setVisibility(View.VISIBLE);
                            } else {
                                mSmartRefreshLayout.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }
                            // On the final page, load-more stays off until the next refresh calls
                            // resetNoMoreData.
                            if (must2Bean.getData().isLast()) {
                                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }else {
                            new SetViewPermissionDialogUtils(mActivity).setAddFriendsDialog(homeBean);
                        }
                    }
                });
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_quality_guests;
    }
}
