/*
 * Shows the customer service card and offers two ways to reach support: a phone call through
 * CallPhoneUtils and an in-app one-to-one chat. initData reads the system config held by
 * MainActivity and tolerates the config or its data being absent at each step. The name and
 * picture are replaced only when the config supplies them, otherwise the layout's own content
 * stays. The chat button is guarded against double taps and opens only for a logged-in user.
 */
package com.callevo.love.ui.activity.mine;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.entity.ConfigSystem;
import com.callevo.love.utlis.CallPhoneUtils;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity;

/**
 * 联系客服：客服名称、头像和电话（系统配置，没有时用 R.string.custom_phone），拨打客服电话或在线咨询人工客服
 */
public class CustomerServiceActivity extends MyBaseActivity {
    ImageView mIvCustomerServicePic;
    TextView mTvCustomerServiceName;
    TextView mTvCustomerServicePhone;

    @Override
    protected int initLayout() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mIvCustomerServicePic = findViewById(R.id.id_iv_customer_service_pic);
        mTvCustomerServiceName = findViewById(R.id.id_tv_customer_service_name);
        mTvCustomerServicePhone = findViewById(R.id.id_tv_customer_service_phone);
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("联系客服")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        // The same number CallPhoneUtils.DIALPhoneCustomerService dials: the configured one, else R.string.custom_phone.
        ConfigSystem configSystem = MainActivity.getConfigSystem();
        // Each step falls back to null, so a missing config ends in the resource number rather
        // than a crash.
        ConfigSystem.DataBean data = configSystem == null ? null : configSystem.getData();
        String phone = data == null ? null : data.getCustomerServicePhone();
        mTvCustomerServicePhone.setText("客服电话：" + (StringUtils.isNotEmpty(phone) ? phone : getString(R.string.custom_phone)));
        // An empty or missing name leaves whatever the layout already shows; the picture below
        // follows the same rule.
        if (data != null && StringUtils.isNotEmpty(data.getCustomerServiceName())) {
            mTvCustomerServiceName.setText(data.getCustomerServiceName());
        }
        if (data != null && StringUtils.isNotEmpty(data.getCustomerServicePic())) {
            ImageLoaderManager.loadRoundImage(mActivity, data.getCustomerServicePic(), mIvCustomerServicePic, 250);
        }
    }

    @Override
    protected void initListener() {
        // No number is passed from here; the text shown in initData is for display only.
        findViewById(R.id.id_btn_call_customer_service).setOnClickListener(v -> CallPhoneUtils.DIALPhoneCustomerService(mActivity));
        findViewById(R.id.id_btn_online_customer_service).setOnClickListener(v -> {
            // A tap that counts as a double click is ignored, which keeps two chat screens from
            // opening.
            if (NoDoubleClickUtils.isDoubleClick()) {
                return;
            }
            // Only a true result from againJudgeLogin opens the chat; the message is the one it
            // gets to show otherwise.
            if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再咨询客服。")) {
                // The human support account, as FeedBackActivity opens it.
                Bundle bundle = new Bundle();
                bundle.putInt("chatType", 1);
                bundle.putString("chatId", "37");
                bundle.putString("chatName", "人工客服");
                bundle.putBoolean("isTopChat", false);
                UiManager.startActivity(mActivity, TUIC2CChatActivity.class, bundle);
            }
        });
    }
}
