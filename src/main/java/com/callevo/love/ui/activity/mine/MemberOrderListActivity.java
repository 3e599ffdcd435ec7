/*
 * Lists the user's orders page by page with the same pattern as the coupon list. It uses a shared
 * page field, pull-to-refresh from page 0, load-more for the next page, and loadData fetching 10
 * rows from /mine/getOrderList. The page is moved before each request and stepped back on a
 * network error or a code other than "000", so a retry asks for the same page. isLast stops
 * load-more until a refresh resets it. The empty view follows the adapter's item count after every
 * successful page.
 */
package com.callevo.love.ui.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.mine.MemberOrderListBean;
import com.callevo.love.entity.mine.MemberOrderListBean.MemberOrderBean;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.view.TitleBuilderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 我的订单：会员和玫瑰的订单，分页，下拉刷新、上拉加载
 */
public class MemberOrderListActivity extends MyBaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    TextView mTvEmpty;
    BaseQuickAdapter<MemberOrderBean, BaseViewHolder> mAdapter;
    /**
     * Zero-based index of the page last requested. It is shared by both gestures and both response
     * handlers.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_member_order_list;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.id_recycler_view);
        mSmartRefreshLayout = findViewById(R.id.id_smart_refresh_layout);
        mTvEmpty = findViewById(R.id.id_tv_empty);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity));
        mAdapter = new BaseQuickAdapter<MemberOrderBean, BaseViewHolder>(R.layout.item_layout_member_order) {
            // Pay status "1" is drawn green and any other value red. The status text itself comes
            // from the server's payStatusDesc.
            @Override
            protected void convert(BaseViewHolder holder, MemberOrderBean item) {
                ((TextView) holder.getView(R.id.id_tv_order_name)).setText(item.getOrderName());
                ((TextView) holder.getView(R.id.id_tv_order_status)).setText(item.getPayStatusDesc());
                ((TextView) holder.getView(R.id.id_tv_order_status)).setTextColor(getColor("1".equals(item.getPayStatus()) ? R.color.green_2AA146 : R.color.colorRed));
                ((TextView) holder.getView(R.id.id_tv_order_no)).setText("订单号：" + item.getOrderNo());
                ((TextView) holder.getView(R.id.id_tv_order_time)).setText("下单时间：" + DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
                // The coupon note is added only for a positive coupon amount. For example, pay way
                // 微信, amount 30 and coupon 5 give "微信  ￥30（优惠券抵扣￥5）", while a coupon of 0 ends the
                // line at ￥30.
                String coupon = item.getCouponAmount() > 0 ? "（优惠券抵扣￥" + item.getCouponAmount() + "）" : "";
                ((TextView) holder.getView(R.id.id_tv_order_price)).setText(item.getPayWay() + "  ￥" + item.getAmountOfMoney() + coupon);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的订单")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The token header is sent only when a token is present.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getOrderList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("我的订单" + e.toString());
                // Steps back the increment from onLoadMore. Page 0 stays 0, so a failed refresh
                // still refreshes from the start next time.
                if (page > 0) {
                    page--;
                }
                // Both finish calls are made because the failed request may have come from either
                // gesture.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的订单" + response);
                MemberOrderListBean bean = JSON.parseObject(response, MemberOrderListBean.class);
                // The spinners stop before the code check, so a business error still ends the
                // animation.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!"000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    if (page > 0) {
                        page--;
                    }
                    return;
                }
                // 第0页替换列表，之后的页追加
                if (page == 0) {
                    // setNewInstance drops rows from earlier pages when a refresh succeeds.
                    mAdapter.setNewInstance(bean.getData().getContent());
                } else {
                    mAdapter.addData(bean.getData().getContent());
                }
                // Re-evaluated after each successful page, so an empty refresh shows the empty
                // view.
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                if (bean.getData().isLast()) {
                    // Load-more stays off until onRefresh calls resetNoMoreData.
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
                // Incremented before the request; the response handlers step it back on failure.
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Re-enables the load-more that an earlier isLast turned off.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }
}
