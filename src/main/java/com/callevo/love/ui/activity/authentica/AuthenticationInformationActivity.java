/*
 * Shows the status of four certification kinds and opens the screen for each kind when its row is
 * tapped. Every time the screen resumes, it sends one POST per kind, and each reply sets the label
 * of only its own row. A reply whose code is "999" reads as "not certified"; any other reply is
 * parsed again as AuthenticationBean, and its dealStatus picks the label. The title bar's back
 * image closes the screen.
 */
package com.callevo.love.ui.activity.authentica;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.mine.AuthenticationBean;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

/**
 * 认证信息
 */

public class AuthenticationInformationActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * The four status labels, each filled only by the reply for its own certification kind.
     */
    @BindView(R.id.id_tv_education)
    TextView mTvEducation;
    @BindView(R.id.id_tv_real_estate)
    TextView mTvRealEstate;
    @BindView(R.id.id_tv_vehicle)
    TextView mTvVehicle;
    @BindView(R.id.id_tv_real_divorce)
    TextView mTvRealDivorce;

    /**
     * The refresh runs on each resume, not once in initData, so a status changed on a child
     * certification screen shows after returning here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The four requests are independent and may complete in any order; since each carries its
        // own TextView, the order does not matter.
        getCertificationModule("2",mTvEducation);
        getCertificationModule("3",mTvRealEstate);
        getCertificationModule("4",mTvVehicle);
        getCertificationModule("5",mTvRealDivorce);
    }

    /**
     * The textView parameter is final so the anonymous callback can capture it and write the
     * result to the right row.
     */
    private void getCertificationModule(String certificationModule, final TextView textView) {
        HashMap<String, String> map = new HashMap<>();
        map.put("certificationModule",certificationModule);
        // The Authorization header is the literal "bearer" followed directly by the access token,
        // and the kind code goes as the form parameter certificationModule.
        OkHttpUtils.post()
                .addHeader("Authorization","bearer" + JGApplication.getAccess_token())
                .url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"))
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request is only logged; the label keeps whatever text it had
                        // before.
                        LogUtils.i("认证信息"+e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息"+ response);
                        // A first, lighter parse reads only the code, so a "999" reply is handled
                        // without binding the full record.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("999".equals(baseBean.getCode())){
                            notHave(textView);
                        }else {
                            // Any code other than "999" is treated as carrying a record, and the
                            // same text is parsed again into the full bean.
                            AuthenticationBean authenticationBean = JSON.parseObject(response, AuthenticationBean.class);
                            // A missing body or missing data object leaves the label unchanged
                            // instead of throwing.
                            if (authenticationBean != null && authenticationBean.getData() != null) {
                                int dealStatus = authenticationBean.getData().getDealStatus();
                                // With no default branch, a status outside 1, 2 and -1 (such as 0
                                // from a missing field) sets no text.
                                switch (dealStatus){
                                    case 1:
                                        submit(textView);
                                        break;
                                    case 2:
                                        adopt(textView);
                                        break;
                                    case -1:
                                        refuse(textView);
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * This helper and the three below each write one fixed label: not certified, in progress,
     * certified and failed.
     */
    private void notHave(TextView textView) {
        textView.setText("未认证");
    }

    private void submit(TextView textView) {
        textView.setText("认证中");
    }

    private void adopt(TextView textView) {
        textView.setText("已认证");
    }

    private void refuse(TextView textView) {
        textView.setText("认证失败");
    }

    @Override
    protected void initTitle() {
        // The title's back image uses this activity as its listener, which is why onClick below
        // handles only that id.
        new TitleBuilderView(mActivity)
                .setLeftImageRes(R.mipmap.icon_back_return)//返回图片
                .setLeftTextOrImageListener(this)
                .setMiddleTitleText("认证信息");
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected int initLayout() {
        return R.layout.activity_authentication_information;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the title back image is routed here; the rows go through onClickView instead.
            case R.id.title_left_imageview:
                finish();
                break;
        }
    }

    @OnClick({R.id.id_ll_education, R.id.id_ll_real_divorce, R.id.id_ll_real_estate, R.id.id_ll_vehicle})
    public void onClickView(View view) {
        // Each case opens its screen with no extras.
        Bundle bundle = new Bundle();
        switch (view.getId()){
            // Each row id opens the certification screen for the matching kind; ids that are not
            // listed do nothing.
            case R.id.id_ll_education:
                UiManager.startActivity(mActivity, EducationCertificationActivity.class);
                break;
            case R.id.id_ll_real_divorce:
                UiManager.startActivity(mActivity, DivorceCertificationActivity.class);
                break;
            case R.id.id_ll_real_estate:
                UiManager.startActivity(mActivity, PropertyCertificationActivity.class);
                break;
            case R.id.id_ll_vehicle:
                UiManager.startActivity(mActivity, AutomotiveCertificationActivity.class);
                break;
        }

    }
}
