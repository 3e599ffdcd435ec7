/*
 * Shows the user's memberships in four lists: plain and fused memberships, each split into open
 * and not open. initData starts two requests, to /mine/getMemberList and /mine/getMemberFuseList,
 * then builds one adapter per list over the shared backing lists. Each response sorts its items
 * into its two lists by openStatus, shows the matching hint labels and notifies the adapters. The
 * two requests run independently and both write to the same two hint labels.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.member.FuseMyMoreMemberAdapter;
import com.callevo.love.adapter.member.MyMoreMemberAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.member.FuseMyMemberBean;
import com.callevo.love.entity.member.FuseMyMemberListBean;
import com.callevo.love.entity.member.MyMemberBean;
import com.callevo.love.entity.member.MyMemberListBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class MyMoreMemberListActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.activity_open_member_list_hint)
    TextView mOpenListHint;
    @BindView(R.id.activity_no_opening_list_hint)
    TextView mNoOpenListHint;
    @BindView(R.id.activity_open_member_list)
    MyListView mOpenList;
    @BindView(R.id.activity_no_opening_list)
    MyListView mNoOpenList;
    @BindView(R.id.activity_open_fuse_member_list)
    MyListView mFuseOpenList;
    @BindView(R.id.activity_no_fuse_opening_list)
    MyListView mFuseNoOpenList;
    private MyMoreMemberAdapter mOpenListAdapter;
    private MyMoreMemberAdapter mNoOpenListAdapter;
    private FuseMyMoreMemberAdapter mFuseOpenListAdapter;
    private FuseMyMoreMemberAdapter mFuseNoOpenListAdapter;
    /**
     * Backing lists handed to the adapters in setlistItemAdapter; the responses add to them and
     * then notify. None is cleared before adding, so items from every response received stay in
     * the lists.
     */
    List<MyMemberBean> mOpenDataList = new ArrayList<>();
    List<MyMemberBean> mNoOpenDataList = new ArrayList<>();
    List<FuseMyMemberBean> mFuseOpenDataList = new ArrayList<>();
    List<FuseMyMemberBean> mFuseNoOpenDataList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_my_more_member_list;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("会员信息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both requests start before the adapters exist; the callbacks check each adapter for null
        // before notifying, which covers a response that arrives before setlistItemAdapter has
        // run.
        getMemberList();
        getMemberFuseList();
        setlistItemAdapter();
    }

    private void setlistItemAdapter() {
        // Each adapter gets the list object itself, so items a response adds later belong to the
        // same list the adapter was built with.
        mOpenListAdapter = new MyMoreMemberAdapter(this, mOpenDataList);
        mOpenList.setAdapter(mOpenListAdapter);

        mNoOpenListAdapter = new MyMoreMemberAdapter(this, mNoOpenDataList);
        mNoOpenList.setAdapter(mNoOpenListAdapter);

        mFuseOpenListAdapter = new FuseMyMoreMemberAdapter(this, mFuseOpenDataList);
        mFuseOpenList.setAdapter(mFuseOpenListAdapter);

        mFuseNoOpenListAdapter = new FuseMyMoreMemberAdapter(this, mFuseNoOpenDataList);
        mFuseNoOpenList.setAdapter(mFuseNoOpenListAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    @Override
    public void onClick(View view) {
        // initTitle registers this activity as the title's left listener, and no other view gets
        // it in this code, so every click here closes the page.
        finish();
    }

    //获取会员信息
    private void getMemberList() {
        // Empty map: this request sends no query parameters.
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        GetBuilder params = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        params.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
                .params(objectObjectHashMap)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("会员信息" + response);
                        MyMemberListBean myMemberListBean = JSON.parseObject(response, MyMemberListBean.class);
                        List<MyMemberBean> data = myMemberListBean.getData();
                        if (data != null) {
                            for (MyMemberBean memberBean : data) {
                                //1开启2关闭
                                String openStatus = memberBean.getOpenStatus();
                                // equals on the literal handles a null status; any status other
                                // than "1" or "2" falls into neither list and is not shown.
                                if ("1".equals(openStatus))
                                    mOpenDataList.add(memberBean);

                                if ("2".equals(openStatus))
                                    mNoOpenDataList.add(memberBean);
                            }
                        }

                        // The hints are only ever made visible here, never hidden, so a later
                        // response with no items leaves an already shown hint in place.
                        if (mOpenDataList.size() > 0)
                            mOpenListHint.setVisibility(View.VISIBLE);
                        if (mNoOpenDataList.size() > 0)
                            mNoOpenListHint.setVisibility(View.VISIBLE);

                        // The adapter can still be null if this response arrives before
                        // setlistItemAdapter, in which case the adapter later built over the same
                        // list picks up these items.
                        if (mOpenListAdapter != null)
                            mOpenListAdapter.notifyDataSetChanged();

                        if (mNoOpenListAdapter != null)
                            mNoOpenListAdapter.notifyDataSetChanged();
                    }
                });
    }

    //获取融合会员信息
    private void getMemberFuseList() {
        HashMap<String, String> objectObjectHashMap = new HashMap<>();
        GetBuilder params = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        params.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"))
                .params(objectObjectHashMap)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员" + response);
                        FuseMyMemberListBean fuseMyMemberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                        List<FuseMyMemberBean> data = fuseMyMemberListBean.getData();
                        if (data != null) {
                            for (FuseMyMemberBean memberBean : data) {
                                //1开启2关闭
                                String openStatus = memberBean.getOpenStatus();
                                if ("1".equals(openStatus))
                                    mFuseOpenDataList.add(memberBean);

                                if ("2".equals(openStatus))
                                    mFuseNoOpenDataList.add(memberBean);
                            }
                        }

                        // The fused lists share the plain lists' two hint labels, so an open item
                        // in either response is enough to show the open hint.
                        if (mFuseOpenDataList.size() > 0)
                            mOpenListHint.setVisibility(View.VISIBLE);

                        if (mFuseNoOpenDataList.size() > 0)
                            mNoOpenListHint.setVisibility(View.VISIBLE);

                        if (mFuseOpenListAdapter != null)
                            mFuseOpenListAdapter.notifyDataSetChanged();

                        if (mFuseNoOpenListAdapter != null)
                            mFuseNoOpenListAdapter.notifyDataSetChanged();
                    }
                });
    }
}
