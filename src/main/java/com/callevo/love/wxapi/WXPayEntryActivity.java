/*
 * Payment result screen that WeChat opens after a pay request. onCreate sets a translucent status
 * bar, inflates the receipt layout, registers the shared JGApplication.WX_API and hands it the
 * intent, then fills the receipt. The receipt takes name and phone from SPUtils and order and
 * price data from the static WXCallBack fields. onResp reacts only to pay responses and posts an
 * IntentTypeBus event. On success it is 1 and the receipt stays open; on failure it is 2 and the
 * screen closes. Closing the screen clears WXCallBack.memberIntroduce.
 */
package com.callevo.love.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callevo.love.R;
import com.callevo.love.bus.IntentTypeBus;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.JGApplication;
import com.callevo.love.utlis.CalcUtils;
import com.callevo.love.utlis.DateUtils;
import com.callevo.love.view.TitleBuilderView;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Adds FLAG_TRANSLUCENT_STATUS to the window. onCreate calls this after super.onCreate and
     * before setContentView.
     */
    protected void initLayoutBefore() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayoutBefore();
        setContentView(R.layout.succ_ray_prompt);
        // 微信注册
        JGApplication.WX_API = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Dispatches the launch intent to the SDK, which calls back onReq or onResp on this
        // activity.
        JGApplication.WX_API.handleIntent(getIntent(), this);
        initView();
    }

    private void initView() {
        initTitle();
        TextView confirmationTime = findViewById(R.id.id_tv_confirmation_time);
        TextView totalPrice = findViewById(R.id.id_tv_total_price);
        TextView couponPrice = findViewById(R.id.id_tv_coupon_price);
        TextView realPrice = findViewById(R.id.id_tv_real_price);
        LinearLayout couponPriceLl = findViewById(R.id.id_ll_coupon_price);
        TextView nameTv = findViewById(R.id.id_tv_name);
        TextView memberNameTv = findViewById(R.id.id_tv_member_name);
        TextView telephoneTv = findViewById(R.id.id_tv_telephone);
        TextView paymentTimeTv = findViewById(R.id.id_tv_payment_time);
        TextView orderNoTv = findViewById(R.id.id_tv_order_no);
        TextView memberIntroduction = findViewById(R.id.id_et_member_introduction);
        Button orderDetermineBtn = findViewById(R.id.id_btn_order_determine);
        nameTv.setText(SPUtils.get(this,"name","").toString());
        telephoneTv.setText(SPUtils.get(this,"phone","").toString());
        // Both time fields show the device clock at the moment the view is built, formatted to the
        // second. They do not come from any payment response.
        paymentTimeTv.setText(DateUtils.convertToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
        confirmationTime.setText(DateUtils.convertToString(new Date().getTime(), "yyyy-MM-dd HH:mm:ss"));
        memberIntroduction.setText(WXCallBack.memberIntroduce);
        orderNoTv.setText(WXCallBack.orderNo);
        memberNameTv.setText(WXCallBack.memberName);
        // A double concatenates with its decimal part, so a memberPrice of 99 shows as "￥99.0".
        totalPrice.setText("￥" + WXCallBack.memberPrice);
        // The coupon row is hidden only when the coupon amount is exactly 0. Any other value,
        // including a negative one, shows it.
        if (WXCallBack.amountOfMoney == 0) {
            couponPriceLl.setVisibility(View.GONE);
        } else {
            couponPriceLl.setVisibility(View.VISIBLE);
            couponPrice.setText("￥" + WXCallBack.amountOfMoney);
        }
        // LoginInBus(1) is posted every time initView runs, whatever errCode onResp later
        // receives.
        EventBus.getDefault().post(new LoginInBus(1));
        // The paid amount comes from CalcUtils.sub, applied to the original price and the coupon
        // amount. With no coupon it is computed from amountOfMoney = 0.
        realPrice.setText("￥" + CalcUtils.sub(WXCallBack.memberPrice, WXCallBack.amountOfMoney));
        orderDetermineBtn.setOnClickListener(v -> finish());
    }

    public void dealCompanyFailOrder() {
    }

    private void dealSeekFailOrder() {
    }

    public void dealPriceFailOrder() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Lets a reused instance process a newer WeChat result. setIntent above keeps getIntent in
        // step with it.
        JGApplication.WX_API.handleIntent(intent, this);
    }

    private void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setLeftTextOrImageListener(leftCilckListener)
                .setMiddleTitleText(getString(R.string.app_name) + "会员");
    }

    /**
     * Closes the screen only when the clicked view is the title's left image. Clicks on other
     * title views do nothing.
     */
    private final View.OnClickListener leftCilckListener = view -> {
        if (view.getId() == R.id.title_left_imageview) {
            finish();
        }
    };

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any type other than COMMAND_PAY_BY_WX are ignored.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX){
            // errCode is compared as a string against "0". On success the activity stays open, so
            // the receipt remains visible until the user leaves it.
            if (String.valueOf(resp.errCode).equals("0")){
                ToastUtil.showShort(this, "微信支付结果："+"成功");
                EventBus.getDefault().post(new IntentTypeBus(1));
            }else {
                ToastUtil.showShort(this, "微信支付结果："+"失败");
                EventBus.getDefault().post(new IntentTypeBus(2));
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the introduction is reset here. The other WXCallBack fields keep their values for
        // the next time this screen is shown.
        WXCallBack.memberIntroduce = "";
    }
}
