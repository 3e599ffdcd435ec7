/*
 * Shows a paged list of information items from /information/getList, ten per page, with
 * pull-to-refresh and load-more. The page counter is shared by loadData and the refresh/load-more
 * listener: initData and refresh reset it to 0, load-more increments it before fetching, and a
 * failed fetch steps it back so the same page is retried. Page 0 replaces the adapter's list and
 * later pages append to it. When the reply marks the last page, load-more stays closed until the
 * next refresh. A row opens MyWebActivity only when its item has a non-empty url.
 */
package com.callevo.love.ui.activity.information;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.information.InformationListBean;
import com.callevo.love.entity.information.InformationListBean.InformationBean;
import com.callevo.love.ui.activity.other.MyWebActivity;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.view.TitleBuilderView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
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
 * 资讯列表（系统消息 sendType "2" 进入）：分页；带链接的资讯点开网页
 */
public class InformationListActivity extends MyBaseActivity {
    RecyclerView mRecyclerView;
    SmartRefreshLayout mSmartRefreshLayout;
    TextView mTvEmpty;
    BaseQuickAdapter<InformationBean, BaseViewHolder> mAdapter;
    /**
     * Zero-based page index sent as the page parameter; it must stay in step with what the adapter
     * already holds.
     */
    private int page = 0;

    @Override
    protected int initLayout() {
        return R.layout.activity_information_list;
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
        mAdapter = new BaseQuickAdapter<InformationBean, BaseViewHolder>(R.layout.item_layout_information) {
            @Override
            protected void convert(BaseViewHolder holder, InformationBean item) {
                ((TextView) holder.getView(R.id.id_tv_information_title)).setText(item.getTitle());
                ((TextView) holder.getView(R.id.id_tv_information_content)).setText(item.getContent());
                ((TextView) holder.getView(R.id.id_tv_information_time)).setText(DateUtils.convertToString(item.getCreateTime(), "yyyy-MM-dd"));
                ImageView pic = holder.getView(R.id.id_iv_information_pic);
                // Rows are recycled, so the image view is hidden explicitly when the item has no
                // picture; otherwise a previous row's image would stay visible.
                pic.setVisibility(StringUtils.isNotEmpty(item.getPic()) ? View.VISIBLE : View.GONE);
                if (StringUtils.isNotEmpty(item.getPic())) {
                    ImageLoaderManager.loadImage(mActivity, item.getPic(), pic);
                }
                // Passing null clears any listener left over from a recycled row, so an item
                // without a url does not open the previous item's page.
                holder.itemView.setOnClickListener(StringUtils.isNotEmpty(item.getUrl()) ? v -> startActivity(
                        new Intent(mActivity, MyWebActivity.class).putExtra("name", item.getTitle()).putExtra("url", item.getUrl())) : null);
            }
        };
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("资讯")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        // Starts again from the first page each time initData runs.
        page = 0;
        loadData();
    }

    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", "" + page);
        map.put("size", "10");
        GetBuilder getBuilder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so a user without one still
        // fetches the list.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/information/getList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("资讯列表" + e.toString());
                // Both spinners are stopped because the same callback serves both refresh and
                // load-more.
                mSmartRefreshLayout.finishRefresh(false);
                mSmartRefreshLayout.finishLoadMore(false);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; for example, a failed page 2 leaves page at 1, while page 0 is never
                // stepped below zero.
                if (page > 0) page--;
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("资讯列表" + response);
                InformationListBean bean = JSON.parseObject(response, InformationListBean.class);
                mSmartRefreshLayout.finishRefresh(true);
                mSmartRefreshLayout.finishLoadMore(true);
                // Any code other than "000" is treated as an error: its message is shown and the
                // page is stepped back, as in onError.
                if (!"000".equals(bean.getCode())) {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                    if (page > 0) page--;
                    return;
                }
                if (page == 0) {
                    mAdapter.setNewInstance(bean.getData().getContent());
                } else {
                    mAdapter.addData(bean.getData().getContent());
                }
                // Checked after the update, so the empty text shows only when the whole list is
                // empty, not merely this page.
                mTvEmpty.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // isLast closes further load-more; onRefresh calls resetNoMoreData to reopen it.
                if (bean.getData().isLast()) {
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
                page++;
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout layout) {
                // Needed because an earlier last-page reply closed load-more, and a refresh would
                // otherwise leave it closed.
                mSmartRefreshLayout.resetNoMoreData();
                page = 0;
                loadData();
            }
        });
    }
}
