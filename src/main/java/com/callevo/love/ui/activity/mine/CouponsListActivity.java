/*
 * Shows the user's coupons as a paged list. initData fetches page 0, pull-to-refresh restarts at
 * page 0, and load-more asks for the next page. All three go through loadData, which sends the
 * shared page field with a size of 10. The page is moved before the request and stepped back when
 * the request fails or the server answers with a code other than "000", so a retry asks for the
 * same page again. Page 0 replaces the adapter's items and later pages append to them, and the
 * server's isLast flag stops load-more until the next refresh.
 */
package com.callevo.love.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.mine.MyCouponsListBean;
import com.callevo.love.entity.mine.MyCouponsListBean.MyCouponBean;
import com.callevo.love.ui.activity.member.OpenMemberActivity;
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
 * 我的优惠券：分页列表；未使用的券点"去使用"进入开通会员（开通融合会员时可抵扣）
 */
public class CouponsListActivity extends MyBaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    TextView mTvEmpty;
    BaseQuickAdapter<MyCouponBean, BaseViewHolder> mAdapter;
    /**
     * Zero-based index of the page last requested. It is shared by refresh, load-more and both
     * response handlers.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_coupons_list;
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
        mAdapter = new BaseQuickAdapter<MyCouponBean, BaseViewHolder>(R.layout.item_layout_my_coupons) {
            @Override
            protected void convert(BaseViewHolder holder, MyCouponBean item) {
                ((TextView) holder.getView(R.id.id_tv_coupon_amount)).setText("￥" + item.getAmountOfMoney());
                ((TextView) holder.getView(R.id.id_tv_coupon_name)).setText(item.getName());
                ((TextView) holder.getView(R.id.id_tv_coupon_desc)).setText(item.getDesc());
                ((TextView) holder.getView(R.id.id_tv_coupon_time)).setText("有效期至" + DateUtils.convertToString(item.getExpireTime(), "yyyy-MM-dd"));
                // Any status other than 1 or 2 reads as expired, not only 3.
                TextView status = holder.getView(R.id.id_tv_coupon_status);
                // 1 未使用 2 已使用 3 已过期
                status.setText(item.getUseStatus() == 1 ? "去使用" : item.getUseStatus() == 2 ? "已使用" : "已过期");
                // Colour and listener are set for every status because view holders are recycled.
                // A row reused from an unused coupon would otherwise keep the accent colour and
                // still open the member screen.
                status.setTextColor(getColor(item.getUseStatus() == 1 ? R.color.colorPrimary : R.color.gray_8a8a8a));
                status.setOnClickListener(item.getUseStatus() == 1
                        ? v -> startActivity(new Intent(mActivity, OpenMemberActivity.class)) : null);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的优惠券")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        page = 0;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        // The page number goes out as a string, and the size is fixed at 10 per request.
        map.put("page", "" + page);
        map.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The token header is added only when a token exists; otherwise the request goes out
        // without it.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/mine/getCouponList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("我的优惠券" + e.toString());
                // Undoes the increment from onLoadMore so the next load-more retries this page.
                // For example, page 1 fails, page drops back to 0, and the next pull asks for page
                // 1 again. Page 0 is never lowered.
                if (page > 0) page--;
                // Both finish calls are made because either a refresh or a load-more may be
                // pending, and false marks it as failed.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("我的优惠券" + response);
                MyCouponsListBean bean = JSON.parseObject(response, MyCouponsListBean.class);
                // The spinners stop before the code check, so a business error still ends the
                // refresh or load-more animation.
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                if (!"000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    if (page > 0) page--;
                    return;
                }
                if (page == 0) {
                    // setNewInstance swaps the whole list, so a refresh drops the items of earlier
                    // pages.
                    mAdapter.setNewInstance(bean.getData().getContent());
                } else {
                    mAdapter.addData(bean.getData().getContent());
                }
                // Checked after every successful page, so the empty view also shows when a refresh
                // returns no coupons.
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                if (bean.getData().isLast()) {
                    // Load-more stays disabled until onRefresh calls resetNoMoreData.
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
