/*
 * Shows the plans a user can open: plain memberships from /mine/getMemberList and fused-membership
 * price templates from /member/fuseModel/getList, each in its own list view. initData starts both
 * requests, and each response builds a fresh adapter from its data and sets it on its list. The
 * price templates are filtered first, dropping the one whose id is "1". Clicks on the customer
 * service row dial the number held in a string resource, and the title's back arrow closes the
 * page.
 */
package com.callevo.love.ui.activity.member;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.adapter.member.FuseOpenMemberAdapter;
import com.callevo.love.adapter.member.OpenMemberAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.member.MyMemberBean;
import com.callevo.love.entity.member.MyMemberListBean;
import com.callevo.love.entity.member.PriceTemplateBean;
import com.callevo.love.entity.member.PriceTemplateListBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.dialog.RadishDialog;
import com.radish.framelibrary.utils.CallPhoneUtils;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.widget.MyListView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 开通会员页面
 */
public class OpenMemberActivity extends MyBaseActivity implements View.OnClickListener{
    @BindView(R.id.id_list_view_open_member)
    MyListView mListViewOpenMember;
    @BindView(R.id.id_ll_member_customer_service)
    LinearLayout mTvMemberCustomerService;
    @BindView(R.id.id_list_view_open_member_fuse)
    MyListView mListViewOpenMemberFuse;

    /**
     * Replaced by a new instance each time a member list response arrives, rather than refreshed.
     */
    OpenMemberAdapter openMemberAdapter;

    FuseOpenMemberAdapter fuseOpenMemberAdapter;
    private RadishDialog radishDialog;
    /**
     * Collects the price templates kept from every fused-membership response; it is never cleared,
     * so each response adds its templates to the ones already held.
     */
    List<PriceTemplateBean> templateBeanArrayList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.activity_open_member;
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("开通会员");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getMemberList();
        getMemberFuseList();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }

    private void getMemberList() {
        // The customer service row gets its click listener here, when initData runs, rather than
        // in initListener.
        mTvMemberCustomerService.setOnClickListener(this);

        GetBuilder params = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        params.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberList"))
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
                            setOpenMemberAdapter(data);
                        }
                    }
                });
    }

    private void getMemberFuseList() {

        GetBuilder params = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            params.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // This request goes to a different endpoint from the fused list in
        // MyMoreMemberListActivity: it returns price templates, not the user's fused memberships.
        params.url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getList"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("融合会员价格模板" + response);
                        PriceTemplateListBean priceTemplateListBean = JSON.parseObject(response, PriceTemplateListBean.class);
                        // A null parsed body or a null data list ends the callback here, leaving
                        // the fused list without an adapter.
                        List<PriceTemplateBean> data = priceTemplateListBean == null ? null : priceTemplateListBean.getData();
                        if (data == null) {
                            return;
                        }
                        for (PriceTemplateBean priceTemplateBean : data) {
                            // Templates with id "1" are left out: ids "1", "2", "3" leave "2" and
                            // "3" in the list; a null id is kept, since equals is called on the
                            // literal.
                            if (!"1".equals(priceTemplateBean.getId()))
                                templateBeanArrayList.add(priceTemplateBean);
                        }

                        // The whole accumulated list is passed, so the new adapter shows every
                        // template collected so far.
                        setFuseOpenMemberAdapter(templateBeanArrayList);
                    }
                });
    }

    private void setOpenMemberAdapter(List<MyMemberBean> intList) {
        // Building a new adapter on every call means each response fully replaces what the list
        // view shows.
        openMemberAdapter = new OpenMemberAdapter(this, intList);
        mListViewOpenMember.setAdapter(openMemberAdapter);
    }

    private void setFuseOpenMemberAdapter(List<PriceTemplateBean> intList) {
        fuseOpenMemberAdapter = new FuseOpenMemberAdapter(this, intList);
        mListViewOpenMemberFuse.setAdapter(fuseOpenMemberAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_ll_member_customer_service:
                // Dials the number stored in the custom_phone string resource.
                CallPhoneUtils.DIALPhone(mActivity, getString(R.string.custom_phone));
                break;
            // The title's left listener is this activity, so the back arrow is matched by its view
            // id here; a click on any id not listed does nothing.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }
}
