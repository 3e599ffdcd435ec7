/*
 * Opens or renews one membership type chosen elsewhere and read from intent extras. initData loads
 * the price plans for memberTypeCode and preselects the first one; tapping a plan moves the
 * selection and updates the remark, the button text and the WXCallBack price. onViewClicked
 * requires a payment choice, then openMember checks login and posts the order to /member/apply, or
 * to /member/renew for renewals. prepay takes the returned order number, fetches Alipay or WeChat
 * parameters and hands them to the matching SDK. Success leads to WXPayEntryActivity either
 * through the Alipay handler or through an IntentTypeBus event of type 1, and WXCallBack static
 * fields carry order details between these steps.
 */
package com.callevo.love.ui.activity.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.MainActivity;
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
import com.callevo.love.entity.member.MemberPriceListBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.wxapi.WXCallBack;
import com.callevo.love.wxapi.WXPayEntryActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.imageloader.ImageLoaderManager;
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
 * 开通/续费一种普通会员（会员列表进入）：extras moduleType（"1" 开通，"2" 续费）、memberNo、memberTypeCode，
 * 价格套餐、下单和支付宝/微信支付同置顶会员页
 */
public class OpenMemberSingleActivity extends MyBaseActivity {

    /**
     * None of these views is assigned in this class, so they must already be set when initView
     * runs, because it uses them at once.
     */
    RecyclerView mRecyclerViewOrderStyle;
    RadioButton mRbAlipay;
    RadioButton mRbWeChat;
    TextView mTvRemark;
    Button mPaymentBt;
    ImageView mIbReturn;
    TextView mTvTitleMiddle;
    ImageView mIvHeadPortrait;
    TextView mTvName;
    TextView mTvPhone;

    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    /**
     * Passed to the adapter when the adapter is created, then cleared and refilled in place rather
     * than reassigned.
     */
    List<MemberListBean> memberListBeanList = new ArrayList<>();

    /**
     * The selected plan; it stays null until the plan list loads with at least one entry or a plan
     * is tapped, and openMember checks for that.
     */
    private MemberListBean memberListBean;
    /**
     * The moduleType extra: "2" means renewal, and any other value, including null, is treated as
     * opening.
     */
    private String type;
    private String memberNo;
    private String memberTypeCode;
    private String memberName;
    private String foreignId;
    /**
     * The what value that marks the Alipay result message for mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int initLayout() {
        // Makes the status bar translucent so the layout can draw under it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_single;
    }

    @Override
    protected void initBundle() {
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        memberTypeCode = getIntent().getStringExtra("memberTypeCode");
        foreignId = getIntent().getStringExtra("foreignId");
        // Falls back to the generic member label when the extra is absent or empty, so the title
        // and order always carry a name.
        memberName = getIntent().getStringExtra("memberTypeDesc");
        if (StringUtils.isEmpty(memberName)) {
            memberName = "会员";
        }
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        // A horizontal layout, so the plans scroll side by side.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        setUserInformation();
    }

    private void setUserInformation() {
        // The profile comes from MainActivity's cached bean and may be null, so every read below
        // is guarded.
        UserDetailsBean userTypeBean = MainActivity.getUserTypeBean();
        UserDetailsBean.DataBean dataBeans = userTypeBean == null ? null : userTypeBean.getData();
        if (dataBeans != null && StringUtils.isNotEmpty(dataBeans.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, dataBeans.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        // Without profile data, only the default avatar is shown, and the name and phone keep
        // their layout text.
        if (dataBeans == null) {
            return;
        }
        mTvName.setText("姓名：" + dataBeans.getName());
        String phone = dataBeans.getPhone();
        // "13812345678" shows as "138****5678"
        if (StringUtils.isNotEmpty(phone) && phone.length() >= 7) {
            // A seven-character phone keeps only its first three digits plus the asterisks,
            // because substring(7) is then empty.
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        // A null phone shows as an empty value rather than the text null.
        mTvPhone.setText("电话：" + (phone == null ? "" : phone));
    }

    @Override
    protected void initTitle() {
        mTvTitleMiddle.setText(("2".equals(type) ? "续费" : "开通") + memberName);
        mIbReturn.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);
        // Clears every selection flag first so that exactly one plan is marked, then redraws all
        // rows and updates the price.
        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (MemberListBean bean : memberListBeanList) {
                bean.setSelection(false);
            }
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            setPrice();
        });
        loadData();
    }

    /**
     * 价格套餐：this membership's type code, the category the order sends as categoryId
     */
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", memberTypeCode);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // A non-"000" reply, like a network error, leaves the previous list and selection
                // as they were and shows the user no message.
                if ("000".equals(memberPriceListBean.getCode())) {
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    // The first plan is preselected.
                    if (memberListBeanList.size() > 0) {
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        setPrice();
                    }
                    // Notified after the preselection so the first row draws as selected.
                    memberPriceRecyclerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Requires memberListBean to be non-null; both callers reach it only right after setting one.
     */
    private void setPrice() {
        mTvRemark.setText(memberListBean.getDesc());
        mPaymentBt.setText(("2".equals(type) ? "立即续费" : "立即开通") + " ￥" + memberListBean.getPriceDisc());
        // Keeps WXCallBack's static price in step with the plan on screen and zeroes
        // amountOfMoney, because these statics outlive this screen.
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0.0;
    }

    /**
     * Needs one of the two radio buttons to be checked; with neither checked it only shows a
     * toast.
     */
    public void onViewClicked() {
        if (!mRbAlipay.isChecked() && !mRbWeChat.isChecked()) {
            ToastUtil.toastLongMessage(mActivity, "请选择支付方式");
            return;
        }
        openMember();
    }

    /**
     * 开通会员：下单 /member/apply（续费 /member/renew 带 memberNo），data 为订单号
     */
    private void openMember() {
        // Login is checked first; if the dialog reports the user is not logged in, nothing else
        // runs.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        if (memberListBean == null) {
            ToastUtil.toastLongMessage(mActivity, "请选择会员套餐");
            return;
        }
        // These statics are set before the double-click check, so even a repeat tap that is
        // ignored still refreshes them.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = memberName;
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0.0;
        // Drops a second tap inside NoDoubleClickUtils' window so that only one order is posted.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        // Read once here and captured by the callback, so changing the radio button after the tap
        // does not change the payment route.
        boolean alipay = mRbAlipay.isChecked();
        HashMap<String, String> map = new HashMap<>();
        map.put("categoryId", "1");
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", memberTypeCode);
        map.put("modelId", memberListBean.getId() + "");
        // payWay is sent as the Chinese label of the chosen method, not as a code.
        map.put("payWay", alipay ? "支付宝" : "微信");
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        // foreignId is optional and is sent only when the extra is non-empty.
        if (StringUtils.isNotEmpty(foreignId)) {
            map.put("foreignId", foreignId);
        }
        String url;
        // A renewal adds memberNo from the intent; opening does not send it.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        LogUtils.i(url + map);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are only logged; the user sees no message.
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                if ("000".equals(baseBean.getCode())) {
                    // The order number is stored in WXCallBack before prepay runs, because wxPay
                    // and the Alipay thread later copy it into outTradeNo.
                    WXCallBack.orderNo = baseBean.getData();
                    prepay(baseBean.getData(), alipay);
                } else {
                    ToastUtil.showShort(mActivity, baseBean.getMessage());
                }
            }
        });
    }

    private void prepay(String orderNo, boolean alipay) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        // memberWay "1" is sent on every prepay from this screen.
        map.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl(alipay ? "/pay/zfb/prepay" : "/pay/wx/prepay"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // Alipay: data is the order string for PayTask; WeChat: data holds the PayReq fields.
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
        // A null app id is passed here; the request's appId comes from the server reply instead.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(json, WxPayBean.class);
        WXCallBack.outTradeNo = WXCallBack.orderNo;
        // mark "0" is also set in the Alipay result handler, so both payment routes leave it the
        // same.
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // The fixed literal the WeChat SDK expects for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        // sendReq only hands off to WeChat; no payment result comes back through this method.
        api.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread and hands its result to mHandler.
     */
    private void alipay(String orderInfo) {
        // A null order string ends the flow silently.
        if (orderInfo == null) {
            return;
        }
        new Thread(() -> {
            // The true argument asks the SDK to show its loading indicator while it works.
            Map<String, String> result = new PayTask(mActivity).payV2(orderInfo, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            // Set on the worker thread before the message is posted, so the handler already sees
            // the updated value.
            WXCallBack.outTradeNo = WXCallBack.orderNo;
            mHandler.sendMessage(msg);
            LogUtils.e("支付宝支付--------" + result);
        }).start();
    }

    /**
     * Created without a Looper argument during construction, so it binds to the main thread's
     * looper and handleMessage can touch the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                WXCallBack.mark = "0";
                // 9000 is paid: this screen closes and the receipt opens.
                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                    finish();
                    startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                } else {
                    // Any other status, including a cancel, shows the same failure toast.
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean registerEventBus() {
        // Opts in to EventBus so that onEvent receives IntentTypeBus posts.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentTypeBus event) {
        // Type 1 opens WXPayEntryActivity and closes this screen; any other type is ignored.
        if (event.getType() == 1) {
            startActivity(new Intent(mActivity, WXPayEntryActivity.class));
            finish();
        }
    }
}
