/*
 * Shows a pageable list of gifts, lets the user select at most one, and sends it to the user whose
 * id arrives in the intent extra "grantedUserId". initData and the refresh/load-more listener set
 * page and then call loadData. loadData fetches ten gifts per page, and its callback merges them
 * into receivingGiftsBeanList according to the refresh and LoadMore flags before clearing both.
 * The selection lives in receivingGiftsBean and indext and is reset whenever a page arrives.
 * Pressing the send view checks login and selection; givingGifts then posts the chosen gift id
 * and, on success, broadcasts a GivingGiftsBus event and closes the page.
 */
package com.callevo.love.ui.activity.homepage;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.gifts.SelectedGiftsRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.GivingGiftsBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.gifts.ReceivingGiftsBean;
import com.callevo.love.entity.gifts.ReceivingGiftsListBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：送礼物-页面
 */
public class GivingGiftsActivity extends MyBaseActivity implements View.OnClickListener {
    /**
     * Id of the recipient, read from the launching intent in initView; givingGifts sends it
     * unchanged, so it is null when the extra was not supplied.
     */
    String grantedUserId;
    @BindView(R.id.id_ll_no_message)
    LinearLayout mLlNoMessage;//无数据界面
    @BindView(R.id.id_recycler_view_gifts)
    RecyclerView mRecyclerViewGifts;//可用的礼物列表界面
    @BindView(R.id.id_smart_refresh_layout_gifts)
    SmartRefreshLayout mSmartRefreshLayoutGifts;//下拉刷新控件

    /**
     * Set just after loadData starts a request and read and cleared by that request's callbacks,
     * which use it to decide whether received items are appended.
     */
    boolean LoadMore = false;//是否加载更多
    /**
     * Read by the response callback to decide whether received items replace the whole list;
     * cleared again on both success and error.
     */
    boolean refresh = false;//是否下拉刷新
    List<ReceivingGiftsBean> receivingGiftsBeanList = new ArrayList<>();//礼物列表数据
    ReceivingGiftsBean receivingGiftsBean;//记录用户勾选的礼物
    /**
     * Kept in step with receivingGiftsBean: both are set together when an item is chosen and reset
     * together on deselection or page arrival.
     */
    int indext = -1;//用户勾选的礼物位置，-1 表示未勾选
    /**
     * Page index sent to the server: reset to 0 on refresh, incremented on load more, and
     * decremented again when a load-more request fails, so the next attempt asks for the same
     * page.
     */
    private int page = 0;//当前页

    SelectedGiftsRecyclerAdapter receivingGiftsRecyclerAdapter;

    @Override
    protected int initLayout() {
        return R.layout.activity_giving_gifts;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        grantedUserId = getIntent().getStringExtra("grantedUserId");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewGifts.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("送礼物");
    }

    @Override
    protected void initData() {
        // The adapter is attached before the first request, so the response can fill the shared
        // list and just notify the adapter.
        setReceivingGiftsRecyclerAdapter();
        page = 0;
        loadData();//请求礼物列表
        // Marks the first load as a refresh, so the first page replaces the list contents rather
        // than being appended.
        refresh = true;
    }

    /**
     * Passes receivingGiftsBeanList to the adapter; the response handler and the click handler
     * change that same list and then call notifyDataSetChanged.
     */
    private void setReceivingGiftsRecyclerAdapter() {
        //设置 礼物列表 适配器
        receivingGiftsRecyclerAdapter = new SelectedGiftsRecyclerAdapter(mActivity, receivingGiftsBeanList);
        mRecyclerViewGifts.setAdapter(receivingGiftsRecyclerAdapter);

        //礼物 列表 单个Item的点击事件
        receivingGiftsRecyclerAdapter.setOnItemClickListener((view, indext) -> {
            // Tapping the item that is already selected toggles its flag off and clears the
            // selection; e.g. tap 2 then tap 2 again moves indext from 2 to -1.
            if (indext == this.indext) {
                receivingGiftsBean.setSelected(!receivingGiftsBean.isSelected());
                receivingGiftsBean = null;
                this.indext = -1;
            } else {
                // Tapping a different item clears every flag first, so at most one item is marked;
                // tap 2 then 5 leaves only item 5 selected and indext at 5.
                receivingGiftsBean = receivingGiftsBeanList.get(indext);
                this.indext = indext;
                for (ReceivingGiftsBean receivingGiftBean :
                        receivingGiftsBeanList) {
                    receivingGiftBean.setSelected(false);
                }
                receivingGiftsBean.setSelected(true);
            }

            // A full refresh is used because a tap can change the selected flag of every row.
            receivingGiftsRecyclerAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initListener() {
        //下拉和上拉监听
        mSmartRefreshLayoutGifts.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request is sent; onError steps it back if the
                // request fails.
                page++;
                loadData();//请求礼物列表
                LoadMore = true;
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mSmartRefreshLayoutGifts.resetNoMoreData();//将不满一页时的状态还原
                page = 0;
                loadData();//请求礼物列表
                refresh = true;
            }
        });
    }

    /**
     * Requests one page of ten gifts at the current page index, and adds an Authorization header
     * only when an access token is stored.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();

        map.put("size", "10");//每页大小
        map.put("page", page + "");//当前页

        LogUtils.i(map.toString());

        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/gift/getGiftList"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("礼物-获取礼物列表" + e.toString());
                        // Only a failed load more rolls the page back; e.g. a request for page 2
                        // fails and page returns to 1, so the next pull asks for 2 again. Both
                        // indicators are finished as failed, whichever one was active.
                        if (LoadMore) {
                            page--;
                        }
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutGifts.finishRefresh(false);
                        mSmartRefreshLayoutGifts.finishLoadMore(false);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("礼物-获取礼物列表" + response);
                        ReceivingGiftsListBean receivingGiftsListBean = JSON.parseObject(response, ReceivingGiftsListBean.class);
                        List<ReceivingGiftsBean> receivingGiftsBeanList = receivingGiftsListBean.getData().getContent();

                        // Any page arrival drops the current selection, because rows may be
                        // replaced or shifted and indext could then point at another gift.
                        for (ReceivingGiftsBean receivingGiftsBean :
                                GivingGiftsActivity.this.receivingGiftsBeanList) {
                            receivingGiftsBean.setSelected(false);
                        }
                        GivingGiftsActivity.this.receivingGiftsBean = null;
                        indext = -1;
                        if (receivingGiftsRecyclerAdapter == null) {
                            setReceivingGiftsRecyclerAdapter();
                        }
                        // A refresh replaces the list and a load more appends to it: with 10 items
                        // shown and 10 received, a refresh leaves 10 and a load more leaves 20.
                        if (refresh) {
                            GivingGiftsActivity.this.receivingGiftsBeanList.clear();
                            GivingGiftsActivity.this.receivingGiftsBeanList.addAll(receivingGiftsBeanList);
                            receivingGiftsRecyclerAdapter.notifyDataSetChanged();
                        }
                        if (LoadMore) {
                            GivingGiftsActivity.this.receivingGiftsBeanList.addAll(receivingGiftsBeanList);
                            receivingGiftsRecyclerAdapter.notifyDataSetChanged();
                        }
                        // Both flags are cleared and both indicators finished, so the next gesture
                        // starts from a clean state.
                        refresh = false;
                        LoadMore = false;
                        mSmartRefreshLayoutGifts.finishRefresh(true);
                        mSmartRefreshLayoutGifts.finishLoadMore(true);
                        // Visibility follows the merged list, not the page just received, so an
                        // empty later page keeps the earlier items on screen.
                        if (GivingGiftsActivity.this.receivingGiftsBeanList.size() > 0) {
                            mSmartRefreshLayoutGifts.setVisibility(View.VISIBLE);
                            mRecyclerViewGifts.setVisibility(View.VISIBLE);
                            mLlNoMessage.setVisibility(View.GONE);
                        } else {
                            mSmartRefreshLayoutGifts.setVisibility(View.GONE);
                            mRecyclerViewGifts.setVisibility(View.GONE);
                            mLlNoMessage.setVisibility(View.VISIBLE);
                        }
                        // When the server marks this page as the last, load more stays disabled
                        // until a refresh calls resetNoMoreData.
                        if (receivingGiftsListBean.getData().isLast()) {
                            mSmartRefreshLayoutGifts.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Only the title's back image is handled here; it closes the page.
        switch (view.getId()) {
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    //=================== onclick =====================
    @OnClick({R.id.id_ll_publish_dynamic})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.id_ll_publish_dynamic:
                // Sending stops when the login check returns false.
                if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再发布信息。")) {
                    return;
                }
                // receivingGiftsBean is null when nothing is chosen or after a page has reloaded,
                // so the user must pick a gift again.
                if (receivingGiftsBean == null) {
                    ToastUtil.showShort(mActivity, "请选择礼物");
                    return;
                }
                givingGifts();
                break;
        }
    }

    /**
     * 功能：赠送礼物
     */
    private void givingGifts() {
        // Posts the selected gift id and the recipient id as form fields; it is only reached from
        // onClickView after receivingGiftsBean was checked as non-null.
        HashMap<String, String> map = new HashMap<>();

        map.put("giftId", receivingGiftsBean.getId());//礼物id
        map.put("grantedUserId",grantedUserId);//被赠送者用户id

        LogUtils.i(map.toString());

        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/gift/givingGifts"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                        ToastUtil.showShort(mActivity, "赠送失败，请检查网络");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);

                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);

                        // The server message is shown for every parsed reply, whether or not the
                        // code means success.
                        ToastUtil.showShort(mActivity, baseBean.getMessage());
                        // Only code "000" counts as success; it posts GivingGiftsBus and closes
                        // the page. Any other code only shows the server message, and a network
                        // error is logged and shows a failure message.
                        if ("000".equals(baseBean.getCode())) {
                            EventBus.getDefault().post(new GivingGiftsBus());
                            finish();
                        }
                    }
                });
    }
}
