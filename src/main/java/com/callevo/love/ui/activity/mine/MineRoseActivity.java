/*
 * Shows the rose balance and sells rose recharge plans through the member price adapter. The plans
 * load once in initData and are reshaped into MemberListBean rows, while the balance reloads on
 * every onResume. A recharge runs as a chain. recharge checks login, plan and pay method, fills
 * WXCallBack's static receipt fields and creates an order. prepay then fetches the payment data
 * for that order, and alipay or wxPay hand it to the payment SDK. Alipay's result comes back
 * through mHandler and WeChat's through an IntentTypeBus event. On success both open
 * WXPayEntryActivity.
 */
package com.callevo.love.ui.activity.mine;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.R;
import com.callevo.love.adapter.member.MemberPriceRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.IntentTypeBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.PayResult;
import com.callevo.love.entity.WxPayBean;
import com.callevo.love.entity.member.MemberListBean;
import com.callevo.love.entity.mine.RoseBalanceBean;
import com.callevo.love.entity.mine.RoseModelListBean;
import com.callevo.love.ui.activity.member.ConsumptionRecordsActivity;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.TitleBuilderView;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的玫瑰：余额、充值（下单 /rose/recharge，再走支付宝或微信预支付，同开通会员）、消费记录
 */
public class MineRoseActivity extends MyBaseActivity {
    TextView mTvRoseBalance;
    RecyclerView mRecyclerViewOrderStyle;
    TextView mTvRemark;
    RadioButton mRbAlipay;
    RadioButton mRbWeChat;
    Button mBtnRecharge;

    /**
     * Draws roseModelList, and is told about every change to it through notifyDataSetChanged.
     */
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    /** The recharge plans in the price-plan shape the adapter shows: durationDesc = roses, priceDisc = priceOrig = price. */
    List<MemberListBean> roseModelList = new ArrayList<>();
    /**
     * The chosen plan. It stays null until the plan list arrives, and recharge refuses to order
     * while it is null.
     */
    private MemberListBean roseModel;
    /**
     * The what-code that marks the Alipay result message in mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int initLayout() {
        return R.layout.activity_mine_rose;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mTvRoseBalance = findViewById(R.id.id_tv_rose_balance);
        mRecyclerViewOrderStyle = findViewById(R.id.id_recycler_view_order_style);
        mTvRemark = findViewById(R.id.id_tv_remark);
        mRbAlipay = findViewById(R.id.id_rb_alipay);
        mRbWeChat = findViewById(R.id.id_rb_we_chat);
        mBtnRecharge = findViewById(R.id.id_btn_recharge);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, roseModelList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Every plan is unselected before the clicked one is marked, so only one row shows as
        // chosen.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean bean : roseModelList) {
                bean.setSelection(false);
            }
            selectRoseModel(roseModelList.get(position));
        });
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(this)
                .setLeftImageRes(R.mipmap.icon_back)
                .setMiddleTitleText("我的玫瑰")
                .setLeftTextOrImageListener(view -> finish());
    }

    @Override
    protected void initData() {
        loadRoseModels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a recharge paid meanwhile shows at once.
        loadBalance();
    }

    private void loadBalance() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/rose/getBalance")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("玫瑰余额" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("玫瑰余额" + response);
                RoseBalanceBean bean = JSON.parseObject(response, RoseBalanceBean.class);
                // A missing data body is treated like an error code and shows the server's
                // message.
                if ("000".equals(bean.getCode()) && bean.getData() != null) {
                    mTvRoseBalance.setText(String.valueOf(bean.getData().getBalance()));
                } else {
                    ToastUtil.showShort(mActivity, bean.getMessage());
                }
            }
        });
    }

    private void loadRoseModels() {
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/rose/model/getList")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("玫瑰充值套餐" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("玫瑰充值套餐" + response);
                RoseModelListBean bean = JSON.parseObject(response, RoseModelListBean.class);
                // A failed or empty answer leaves the current plans untouched and shows no
                // message.
                if (!"000".equals(bean.getCode()) || bean.getData() == null) {
                    return;
                }
                // The list is cleared and refilled in place rather than reassigned, because this
                // is the list object handed to the adapter.
                roseModelList.clear();
                for (RoseModelListBean.RoseModelBean model : bean.getData()) {
                    MemberListBean item = new MemberListBean();
                    item.setId(model.getId());
                    // For example, a model with 100 roses and price 30 becomes durationDesc
                    // "100玫瑰" with both prices 30. desc keeps the server's text when it has any,
                    // otherwise it is also "100玫瑰".
                    item.setDurationDesc(model.getRoses() + "玫瑰");
                    item.setDesc(StringUtils.isNotEmpty(model.getDesc()) ? model.getDesc() : model.getRoses() + "玫瑰");
                    item.setPriceDisc(model.getPrice());
                    // Both prices get the same plan price, since a recharge plan carries only one.
                    item.setPriceOrig(model.getPrice());
                    roseModelList.add(item);
                }
                // The first plan is preselected, as on the membership pages.
                if (roseModelList.size() > 0) {
                    selectRoseModel(roseModelList.get(0));
                } else {
                    // With no plans the adapter is still notified, so rows from an earlier load
                    // disappear.
                    memberPriceRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Marks the plan, redraws the list and writes the price into the remark and the button. For
     * example, 100玫瑰 at 30 reads "充值100玫瑰，支付￥30" and "立即充值 ￥30". Callers unselect the other plans
     * first when they might be marked.
     */
    private void selectRoseModel(MemberListBean bean) {
        roseModel = bean;
        roseModel.setSelection(true);
        memberPriceRecyclerAdapter.notifyDataSetChanged();
        mTvRemark.setText("充值" + bean.getDurationDesc() + "，支付￥" + bean.getPriceDisc());
        mBtnRecharge.setText("立即充值 ￥" + bean.getPriceDisc());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.id_ll_consumption_records).setOnClickListener(v -> startActivity(new Intent(mActivity, ConsumptionRecordsActivity.class)));
        mBtnRecharge.setOnClickListener(v -> recharge());
    }

    /**
     * 充值下单：data 为订单号，再按所选方式预支付
     */
    private void recharge() {
        // The checks report login, then plan, then pay method; the double-click guard runs only
        // after all three pass.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再充值。")) {
            return;
        }
        if (roseModel == null) {
            ToastUtil.toastLongMessage(mActivity, "请选择充值套餐");
            return;
        }
        if (!mRbAlipay.isChecked() && !mRbWeChat.isChecked()) {
            ToastUtil.toastLongMessage(mActivity, "请选择支付方式");
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // The receipt screen shows these.
        WXCallBack.memberName = "玫瑰充值";
        // These fields are static and outlive this screen. Each recharge overwrites them before
        // its order request.
        WXCallBack.memberIntroduce = roseModel.getDesc();
        WXCallBack.memberPrice = roseModel.getPriceDisc();
        WXCallBack.amountOfMoney = 0.0;
        // The method is read once here and captured by the callbacks, so toggling the radio
        // buttons while the order is in flight does not change the payment route.
        boolean alipay = mRbAlipay.isChecked();
        HashMap<String, String> map = new HashMap<>();
        map.put("modelId", roseModel.getId());
        map.put("payWay", alipay ? "支付宝" : "微信");
        LogUtils.i(map.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/rose/recharge")).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network failure is only logged; the user sees no message and can tap again.
                LogUtils.i("玫瑰充值" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("玫瑰充值" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    // The order number is kept for the receipt and later copied to outTradeNo when
                    // a payment SDK is started.
                    WXCallBack.orderNo = baseBean.getData();
                    prepay(baseBean.getData(), alipay);
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    /**
     * Alipay: data is the order string for PayTask; WeChat: data holds the PayReq fields.
     */
    private void prepay(String orderNo, boolean alipay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "3");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // The same flag picks the prepay endpoint here and, in onResponse, which SDK receives the
        // returned data.
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(alipay ? "/pay/zfb/prepay" : "/pay/wx/prepay"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("玫瑰充值-预支付" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i("玫瑰充值-预支付" + response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if (!"000".equals(baseBean.getCode())) {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                } else if (alipay) {
                    alipay(baseBean.getData());
                } else {
                    wxPay(baseBean.getData());
                }
            }
        });
    }

    private void wxPay(String json) {
        // sendReq only starts WeChat. Its result is not checked here and arrives later as the
        // event handled in onEvent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(json, WxPayBean.class);
        // Copied from the order number stored by recharge, so both fields name the same order.
        WXCallBack.outTradeNo = WXCallBack.orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // Fixed package value of a WeChat app pay request; the remaining fields come from the
        // server's prepay data.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread and hands its result to mHandler.
     */
    private void alipay(String orderInfo) {
        // A null order string stops the payment here without telling the user.
        if (orderInfo == null) {
            return;
        }
        new Thread(() -> {
            // Passing true lets the Alipay SDK show its own loading view while the call blocks
            // this worker thread.
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Set on the worker thread before the message is sent, so the value is in place when
            // mHandler handles the result.
            WXCallBack.outTradeNo = WXCallBack.orderNo;
            mHandler.sendMessage(msg);
            LogUtils.e("支付宝支付--------" + result);
        }).start();
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs there and may start activities and show toasts.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                WXCallBack.mark = "0";
                // 9000 is paid: the receipt opens, and this screen reloads the balance when it returns.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected boolean registerEventBus() {
        // Returns true so this screen is subscribed to the event bus; onEvent below depends on it.
        return true;
    }

    /**
     * Delivered on the main thread, so starting an activity here is allowed. Event types other
     * than 1 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentTypeBus event) {
        // WeChat Pay's answer (WXPayEntryActivity.onResp): 1 paid.
        if (event.getType() == 1) {
            startActivity(new Intent(mActivity, WXPayEntryActivity.class));
        }
    }
}
