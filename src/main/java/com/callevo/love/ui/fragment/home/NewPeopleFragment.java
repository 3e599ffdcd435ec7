/*
 * Shows a paged, pull-to-refresh list of newly joined members from the new-people endpoint and
 * reacts to HomesRefreshBus events. Startup and the refresh and load-more gestures set page and a
 * mode flag before calling getRecommendationList. Its callback merges the returned page into
 * homeRecommendBeanList, builds the adapter on first success and switches between the list and the
 * no-message view. Events can re-run the refresh, delete a member locally, or reload one member's
 * details and put them back at the same position. The adapter is only ever notified, never handed
 * a new list, so all edits go through that field.
 */
package com.callevo.love.ui.fragment.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.homepage.HomeRecommendRecyclerAdapter;
import com.callevo.love.bus.HomesRefreshBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.homepage.HomeRecommendBean;
import com.callevo.love.entity.homepage.RecommendationListBean;
import com.callevo.love.entity.homepage.RecommendedDetailsBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SetViewPermissionDialogUtils;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.radish.framelibrary.base.BaseFragment;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewPeopleFragment extends BaseFragment {
    /**
     * 推荐用户列表
     */
    @BindView(R.id.id_recycler_view_recommend)
    RecyclerView mRecyclerViewRecommend;
    @BindView(R.id.id_smart_refresh_layout_home_page)
    SmartRefreshLayout mSmartRefreshLayoutHomePage;
    @BindView(R.id.id_ll_home_recommend)
    LinearLayout mLlHomeSupplyDemand;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;
    @BindView(R.id.id_ll_enable_positioning)
    LinearLayout mLlEnablePositioning;
    /**
     * Mode flags read by the shared response handler. refresh means replace and LoadMore means
     * append. Both are reset after each response or error. With neither set, nothing changes.
     */
    boolean LoadMore = false;
    boolean refresh = false;
    /**
     * Backing rows for the adapter. A refresh replaces them, load more appends to them, and the
     * event handlers remove or swap single entries.
     */
    List<HomeRecommendBean> homeRecommendBeanList = new ArrayList<>();
    HomeRecommendRecyclerAdapter homeRecommendRecyclerAdapter;
    /**
     * Zero-based page index. Refresh sets 0 and load more adds 1 before sending. If load more
     * fails the index is taken back, so a failed request for page 2 leaves it at 1 and the next
     * load more retries page 2.
     */
    private int page = 0;
    @Override
    protected void initView() {
        //设置RecyclerView模式
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        //设置管理器的排列方法 可查看源码，默认为垂直，传入常量，或者0（水平），或者1（垂直）
        manager.setOrientation(RecyclerView.VERTICAL);
        //应用管理器
        mRecyclerViewRecommend.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // The first request runs in refresh mode at page 0, so its result replaces the list
        // wholesale.
        page = 0;
        refresh = true;
        getRecommendationList();
    }

    @Override
    protected void initListener() {
        //刷新加载
        mSmartRefreshLayoutHomePage.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request so the call asks for the following page.
                page++;
                LoadMore = true;
                getRecommendationList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load more, which may have been switched off by an earlier
                // no-more-data state.
                mSmartRefreshLayoutHomePage.resetNoMoreData();
                page = 0;
                refresh = true;
                getRecommendationList();
            }
        });
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_layout_recommended;
    }

    /**
     * Opts in to event bus registration so onEvent can receive HomesRefreshBus posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    private void getRecommendationList() {
        // Sends a GET with the page and the gender saved under screen_gender, which defaults to an
        // empty string. The token is attached as both header and parameter only when it is
        // non-empty. The callbacks read the refresh and LoadMore flags to decide how to merge the
        // result.
        String url = InterfaceUrl.getInterfaceUrl("/homePage/getNewPeopleList");
        Map<String, String> params = new HashMap<>();
        String gender = (String) SPUtils.get(mActivity, "screen_gender", "");

        params.put("gender", gender);
        params.put("page", String.valueOf(page));
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            params.put("access_token", JGApplication.getAccess_token());
        }
        builder.url(url)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("获取用户推荐列表" + e.toString());
                        // The flags are cleared before the layout is told to stop, so they are
                        // already reset when either failed finish is reported.
                        if (LoadMore) page--;
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(false);
                        mSmartRefreshLayoutHomePage.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("获取用户推荐列表" + response);
                        RecommendationListBean recommendationListBean = JSON.parseObject(response, RecommendationListBean.class);
                        List<HomeRecommendBean> homeRecommendBeans = recommendationListBean.getData();
                        // Built on the first successful response; before that the event handlers
                        // skip notifying.
                        if (homeRecommendRecyclerAdapter == null) {
                            setHomeRecommendRecyclerAdapter();
                        }
                        // Refresh empties the list and then adds the page. For example, 30
                        // existing rows and a 12-row refresh leave 12, while a 12-row load more
                        // would leave 42.
                        if (refresh) {
                            homeRecommendBeanList.clear();
                            homeRecommendBeanList.addAll(homeRecommendBeans);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            homeRecommendBeanList.addAll(homeRecommendBeans);
                            homeRecommendRecyclerAdapter.notifyDataSetChanged();
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutHomePage.finishRefresh(true);
                        mSmartRefreshLayoutHomePage.finishLoadMore(true);
                        // The empty view depends on the total row count after merging, so an empty
                        // load-more page still shows earlier rows. Errors do not reach this check.
                        if (homeRecommendBeanList.size() == 0) {
                            mLlHomeSupplyDemand.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                        } else {
                            mLlHomeSupplyDemand.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * 设置用户推荐Adapter (HomeRecommendRecyclerAdapter)
     */
    private void setHomeRecommendRecyclerAdapter() {
        //给RecyclerView设置适配器
        homeRecommendRecyclerAdapter = new HomeRecommendRecyclerAdapter(mActivity, homeRecommendBeanList);
        // Set only once; later updates notify this same adapter.
        mRecyclerViewRecommend.setAdapter(homeRecommendRecyclerAdapter);
        // Rapid repeat taps are dropped, and a failed login check stops with the given prompt.
        // Otherwise the details screen opens for the member at the tapped position.
        homeRecommendRecyclerAdapter.setOnItemClickListener((v, position) -> {
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。"))
                return;
            SetViewPermissionDialogUtils setViewPermissionDialogUtils = new SetViewPermissionDialogUtils(mActivity);
            setViewPermissionDialogUtils.startRecommendedDetailsActivity(homeRecommendBeanList.get(position).getUserId(), false);
        });
    }

    /**
     * Runs on the main thread. Type 1 starts an automatic refresh through the refresh listener,
     * type 2 removes matching rows, and type 3 reloads that member. Other types do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HomesRefreshBus b) {
        int type = b.getType();
        String userId = b.getUserId();
        switch (type) {
            case 1:
                mSmartRefreshLayoutHomePage.autoRefresh();
                break;
            case 2:
                homesRefreshDelete(userId);
                break;
            case 3:
                homesRefreshReplace(userId);
                break;
            default:
                break;

        }
    }

    //删除
    private void homesRefreshDelete(String userId) {
        // Iterator removal lets rows be dropped during the walk. All rows for the user id go, not
        // just the first match.
        Iterator<HomeRecommendBean> iter = homeRecommendBeanList.iterator();
        while (iter.hasNext()) {
            HomeRecommendBean it = iter.next();
            if (it.getUserId().equals(userId)) {
                iter.remove();
            }
        }
        // Null until the first list response; in that case the list is edited without a
        // notification.
        if (homeRecommendRecyclerAdapter != null) {
            homeRecommendRecyclerAdapter.notifyDataSetChanged();
        }
    }

    //替换
    private void homesRefreshReplace(String userId) {
        // Loads a single member's details by accessedUserId. Only a "000" code leads to a change
        // in the list. Errors and other codes are logged and leave the rows as they are.
        String url = InterfaceUrl.getInterfaceUrl("/user/getUserInfoDetails");
        Map<String, String> params = new HashMap<>();
        //被访问的用户id (accessedUserId)
        params.put("accessedUserId", userId);
        String access_token = JGApplication.getAccess_token();
        GetBuilder builder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder.url(url).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("用户详情" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("用户详情" + response);
                RecommendedDetailsBean recommendedDetailsBean = JSON.parseObject(response, RecommendedDetailsBean.class);
                String code = recommendedDetailsBean.getCode();
                if ("000".equals(code)) {
                    HomeRecommendBean data = recommendedDetailsBean.getData();
                    addData(data, userId);
                    if (homeRecommendRecyclerAdapter != null) {
                        homeRecommendRecyclerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Overwrites each row whose user id equals userId, keeping its position. If nothing matches,
     * no row changes.
     */
    private void addData(HomeRecommendBean data, String userId) {
        for (int i = 0; i < homeRecommendBeanList.size(); i++) {
            String id = homeRecommendBeanList.get(i).getUserId();
            if (userId.equals(id)) {
                homeRecommendBeanList.set(i, data);
            }
        }
    }
}
