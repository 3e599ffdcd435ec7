/*
 * Sells the authentication membership: it loads a list of price models, shows the first model's
 * price, lets the user pick WeChat or Alipay, then creates an order and hands it to the chosen
 * payment SDK. At start control runs loadData then setPrice, and on the pay button it runs
 * onViewClicked, openMember, then payZfbPrepay or payWxPrepay, then alipay or wxPay, each step
 * started from the previous HTTP response. The weChat and alipay flags, memberListBean and orderNo
 * are shared across these steps, and payment details are also copied into static WXCallBack
 * fields. Alipay results come back through mHandler. Leaving by the return icon or the back key
 * posts OpenMemberAuthenticationBus, and an IntentTypeBus of type 1 moves on to
 * WXPayEntryActivity.
 */
package com.callevo.love.ui.activity.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.IntentTypeBus;
import com.callevo.love.bus.OpenMemberAuthenticationBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.PayResult;
import com.callevo.love.entity.WxPayBean;
import com.callevo.love.entity.member.MemberListBean;
import com.callevo.love.entity.member.MemberPriceListBean;
import com.callevo.love.utlis.CalcUtils;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.wxapi.WXCallBack;
import com.callevo.love.wxapi.WXPayEntryActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the return icon, which initTitle registers; the pay button
 * and payment rows go through onViewClicked instead.
 */
public class OpenMemberAuthenticationActivity extends MyBaseActivity implements View.OnClickListener {
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;//支付
    @BindView(R.id.id_ib_return)
    ImageView mIbReturn;//返回
    @BindView(R.id.id_tv_title_middle)
    TextView mTvTitleMiddle;//标题
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;//总价格
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;//红包抵扣后价格
    @BindView(R.id.id_tv_we_chat)
    TextView mTvWeChat;//微信支付
    @BindView(R.id.id_tv_alipay)
    TextView mTvAlipay;//支付宝支付
    @BindView(R.id.id_ll_we_chat)
    LinearLayout mLlWeChat;//微信支付
    @BindView(R.id.id_ll_alipay)
    LinearLayout mLlAlipay;//支付宝支付
    @BindView(R.id.ll_payment_terms)
    LinearLayout mLlPaymentTerms;
    @BindView(R.id.tv1)
    TextView tv1;
    /**
     * Read from the "moduleType" extra; only "2" is treated specially, switching the title and
     * posting the order to /member/renew together with memberNo.
     */
    private String type;//1、开通，2、续费
    /**
     * Sent with the order as foreignId only when it is non-empty.
     */
    private String foreignId;//外键id
    /**
     * Read from the "memberNo" extra and sent only on the renew path.
     */
    private String memberNo;

    @Override
    protected int initLayout() {
        // 透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_authentication;
    }

    @Override
    protected void initView() {
        // WeChat starts as the chosen method, so the pay button passes its method check before the
        // user taps either option.
        weChat = true;
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        tv1.setText(Html.fromHtml("<<font color=\"#FE546B\">100%</font>实名认证，创造<<font color=\"#FE546B\">真实交友</font>环境"));
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected boolean registerEventBus() {
        // Returns true to the base class's EventBus switch; the @Subscribe onEvent method below
        // only receives posts while this object is registered.
        return true;
    }

    @Override
    protected void initTitle() {

        if ("2".equals(type)) {
            mTvTitleMiddle.setText("续费认证会员");
        } else {
            mTvTitleMiddle.setText("开通认证会员");
        }
        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        loadData();
    }

    private void loadData() {
        // Query parameters for the price model list; the same "1028" value is sent again as
        // memberType when the order is created.
        HashMap<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode","1028");
        GetBuilder builder = OkHttpUtils.get();
        // The Authorization header is added only when a token exists, so a request without a token
        // goes out with no header at all.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failure is only logged; on this first load memberListBean stays null,
                        // the price texts stay unset, and openMember returns early.
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        MemberPriceListBean openMemberListBean = JSON.parseObject(response, MemberPriceListBean.class);
                        // Only code "000" replaces the list; the first model becomes the selected
                        // one, and an empty list leaves memberListBean null so the pay button does
                        // nothing.
                        if ("000".equals(openMemberListBean.getCode())) {
                            memberListBeanList.clear();
                            memberListBeanList.addAll(openMemberListBean.getData().getContent());
                            if (memberListBeanList.size() > 0) {
                                memberListBean = memberListBeanList.get(0);
                                memberListBean.setSelection(true);
                                setPrice();
                            }
                        }

                    }
                });
    }

    /**
     * Wrapped in runOnUiThread so the text views are touched on the UI thread whatever thread the
     * callback ran on. With a priceDisc of 98.0 the total reads "￥98.0"; the deduction term is
     * fixed at 0.0, so the real price shown is CalcUtils.sub(98.0, 0.0). The same price goes into
     * WXCallBack.memberPrice and amountOfMoney is reset to 0.0.
     */
    private void setPrice() {
        runOnUiThread(() -> {
            double priceDisc = 0;
            if (memberListBean != null) {
                priceDisc = memberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + priceDisc);
            }
            Double redPrice = 0.0;
            Double realPrice = CalcUtils.sub(priceDisc, redPrice);
            LogUtils.i(realPrice + "");
            mTvRealPrice.setText( "￥"+realPrice);
            WXCallBack.memberPrice = priceDisc;
            WXCallBack.amountOfMoney = 0.0;
        });
    }

    /**
     * After any option tap at most one flag is true, since each tap sets one flag and clears the
     * other; openMember checks alipay first.
     */
    boolean weChat;
    boolean alipay;

    @OnClick({R.id.id_btn_open_member, R.id.id_ll_alipay, R.id.id_ll_we_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_btn_open_member://支付
                if (weChat == false && alipay == false) {
                    ToastUtil.toastLongMessage(mActivity, "请选择支付方式");
                    return;
                }
                openMember();
                break;
            case R.id.id_ll_we_chat://微信支付
                selectedWeChat();
                notSelectedAlipay();
                break;
            case R.id.id_ll_alipay://支付宝支付
                notSelectedWeChat();
                selectedAlipay();
                break;

        }
    }

    /**
     * A chosen method is shown by a stroked background and primary text colour; the notSelected
     * helpers below undo both.
     */
    private void selectedAlipay() {
        alipay = true;
        mLlAlipay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
        mTvAlipay.setTextColor(getColor(R.color.colorPrimary));
    }

    private void selectedWeChat() {
        weChat = true;
        mLlWeChat.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
        mTvWeChat.setTextColor(getColor(R.color.colorPrimary));
    }

    private void notSelectedAlipay() {
        alipay = false;
        mLlAlipay.setBackground(null);
        mTvAlipay.setTextColor(getColor(R.color.gray3));
    }

    private void notSelectedWeChat() {
        weChat = false;
        mLlWeChat.setBackground(null);
        mTvWeChat.setTextColor(getColor(R.color.gray3));
    }
//-----支付宝支付----------------------

    private void alipay(String json) {
        // A null order string is ignored and no message is sent to mHandler.
        if (json != null) {
            try {
                // 支付在子线程中执行，结果通过 mHandler 回到主线程
                Runnable payRunnable = () -> {
                    Map<String, String> result;
                    // payV2 blocks until the Alipay flow ends, which is why it runs on payThread
                    // and not the UI thread; passing true asks the SDK to show its loading view.
                    PayTask alipay = new PayTask(mActivity);
                    result = alipay.payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    // orderNo was set from openMember's response before this prepay chain began,
                    // so this records the order being paid.
                    WXCallBack.outTradeNo = orderNo;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    LogUtils.e("支付宝支付1--------" + result);
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dealFailOrder() {
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it binds to the
     * main thread's Looper and handleMessage runs there, where finish, startActivity and Toast can
     * be called.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case SDK_PAY_FLAG: {
                    // The map returned by payV2 is wrapped in PayResult, and only its status
                    // string decides the outcome.
                    PayResult payResult = new PayResult((Map<String, String>) message.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Both outcomes set WXCallBack.mark to "0"; success closes this screen and
                        // opens WXPayEntryActivity, while any other status shows a toast and stays
                        // here.
                        WXCallBack.mark = "0";
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        WXCallBack.mark = "0";
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * Order number returned by /member/apply or /member/renew; also copied to
     * WXCallBack.outTradeNo when a payment starts.
     */
    String orderNo;

    /**
     * Reached only from mIbReturn, the one view given this listener in initTitle; posting
     * OpenMemberAuthenticationBus before finish lets subscribers learn that this screen closed.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new OpenMemberAuthenticationBus());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key takes the same path as the return icon, and the event is still passed on to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new OpenMemberAuthenticationBus());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Filled only by loadData; its first element becomes memberListBean.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();
    private MemberListBean memberListBean;
    /**
     * Set in openMember from the flags; Alipay wins if both flags are true.
     */
    private String payWay;

    /**
     * The order of checks matters: login first, then a loaded model, then the WXCallBack fields,
     * and only then the double-click guard, so a rejected second tap still rewrites those fields
     * but sends no request.
     */
    private void openMember() {
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "认证会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0.0;
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        if (alipay) {
            payWay = "支付宝";
        } else if (weChat) {
            payWay = "微信";
        }
        // The form repeats the selected model's duration, id, prices and times; numbers become
        // strings by concatenation with an empty string, so a priceDisc of 98.0 is sent as "98.0".
        map.put("categoryId", "1");
        map.put("duration", "" + memberListBean.getDuration());
        map.put("memberType", "1028");
        map.put("modelId", "" + memberListBean.getId());
        map.put("payWay", payWay);
        map.put("priceDisc", "" + memberListBean.getPriceDisc());
        map.put("priceOrig", "" + memberListBean.getPriceOrig());
        map.put("times", "" + memberListBean.getTimes());
        if (StringUtils.isNotEmpty(foreignId)) {
            map.put("foreignId", foreignId);
        }
        String URL;
        if ("2".equals(type)) {
            URL = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        } else {
            URL = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        LogUtils.i(map.toString());
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(URL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        // The response data is taken as the order number and stored before the
                        // prepay request, because alipay and wxPay later read orderNo. Which
                        // prepay endpoint is called depends on the flags at response time, not at
                        // tap time.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        try {
                            if ("000".equals(baseBean.getCode())) {
                                String data = baseBean.getData();
                                orderNo = data;
                                WXCallBack.orderNo = data;
                                if (alipay) {
                                    payZfbPrepay(baseBean.getData());
                                } else if (weChat) {
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            // A parse or callback failure is only printed, and no payment starts.
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Second request of the chain: it exchanges the order number for the Alipay order string,
     * which goes unchanged to alipay on code "000"; any other code or an error ends the flow with
     * only a log line.
     */
    private void payZfbPrepay(String orderNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNumber);
        map.put("memberWay", "1");
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .params(map)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            alipay(baseBean.getData());
                        }

                    }
                });
    }

    /**
     * Same request shape as payZfbPrepay, but on "000" the data is a JSON object of WeChat payment
     * parameters that wxPay parses.
     */
    private void payWxPrepay(String orderNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNumber);
        map.put("memberWay", "1");
        PostFormBuilder builder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        builder
                .url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .params(map)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            wxPay(baseBean.getData());
                        }
                    }
                });
    }


    /**
     * The API object is created with a null app id, and the app id travels inside the PayReq
     * instead. outTradeNo and mark are stored before sendReq because the WeChat SDK returns the
     * payment result through a separate entry activity, not to this method.
     */
    private void wxPay(String json) {
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(json, WxPayBean.class);
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getMch_id();
        request.prepayId = wxPayBean.getPrepay_id();
        request.nonceStr = wxPayBean.getNonce_str();
        request.timeStamp = wxPayBean.getTimestamp();
        // Fixed package value the WeChat SDK expects for app payments; the other fields come from
        // the parameters and sign returned by the server.
        request.packageValue = "Sign=WXPay";
        request.sign = wxPayBean.getSign();
        api.sendReq(request);
    }

    /**
     * Only type 1 is acted on, opening WXPayEntryActivity and closing this screen; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentTypeBus bus) {
        if (bus.getType() == 1) {
            startActivity(new Intent(mActivity, WXPayEntryActivity.class));
            finish();
        }
    }
}
