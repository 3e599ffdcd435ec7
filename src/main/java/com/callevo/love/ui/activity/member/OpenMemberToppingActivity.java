/*
 * Sells or renews a topping membership: it shows the user's avatar, name and masked phone, loads
 * price plans into a horizontal list, and lets the user pick one plan and pay by Alipay or WeChat.
 * initView reads the intent extras and fills in the user details. initData creates the adapter
 * before loadData fetches the plans and preselects the first. The button runs openMember, which
 * posts an apply or renew order, then calls the prepay endpoint for the chosen method and hands
 * its data to the Alipay or WeChat SDK. memberListBean, the payment flags and orderNo are shared
 * across these steps and copied into static WXCallBack fields. Alipay results come back through
 * mHandler, and an IntentTypeBus event of type 1 also opens WXPayEntryActivity.
 */
package com.callevo.love.ui.activity.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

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
import com.callevo.love.entity.SaveAlipayOrderBean;
import com.callevo.love.entity.WxPayBean;
import com.callevo.love.entity.member.MemberListBean;
import com.callevo.love.entity.member.MemberPriceListBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.utlis.CalcUtils;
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

public class OpenMemberToppingActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_ib_return)
    ImageView mIbReturn;
    @BindView(R.id.id_tv_title_middle)
    TextView mTvTitleMiddle;
    @BindView(R.id.id_iv_head_portrait)
    ImageView mIvHeadPortrait;
    @BindView(R.id.id_tv_name)
    TextView mTvName;
    @BindView(R.id.id_tv_phone)
    TextView mTvPhone;
    @BindView(R.id.id_ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.id_tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.id_ll_we_chat)
    LinearLayout mLlWeChat;
    @BindView(R.id.id_tv_we_chat)
    TextView mTvWeChat;

    /**
     * Built over the same list object as memberListBeanList, so in-place edits show after
     * notifyDataSetChanged.
     */
    MemberPriceRecyclerAdapter memberPriceRecyclerAdapter;
    List<MemberListBean> memberListBeanList = new ArrayList<>();

    /**
     * The selected plan; it stays null until a plan list loads, and openMember returns early while
     * it is null.
     */
    private MemberListBean memberListBean;
    /**
     * Payment method flags: initView sets WeChat as the default, and each row click sets one flag
     * and clears the other.
     */
    boolean weChat;
    boolean alipay;
    /**
     * Order number from the apply or renew response, later copied to WXCallBack.outTradeNo.
     */
    String orderNo;
    private String foreignId;
    /**
     * From the moduleType extra; "2" selects the renew title and endpoint, and any other value
     * selects apply.
     */
    private String type;
    private String payWay;
    private String remark;
    private String memberNo;
    private SaveAlipayOrderBean alipayOrderBean;
    /**
     * The message code mHandler checks to recognise an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected int initLayout() {
        // Makes the status bar translucent before the layout id is handed to the base class.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_company;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        // WeChat starts selected while alipay stays false, so the pay button has a method without
        // any tap.
        weChat = true;
        // foreignId is optional; memberNo is sent only when renewing.
        foreignId = getIntent().getStringExtra("foreignId");
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewOrderStyle.setLayoutManager(linearLayoutManager);
        setUserInformation();
    }

    private void setUserInformation() {
        // Relies on MainActivity already holding the user details with their data; no null check
        // is made here.
        LogUtils.i(MainActivity.getUserTypeBean().toString());
        UserDetailsBean.DataBean dataBeans = MainActivity.getUserTypeBean().getData();
        // An empty avatar URL falls back to the app's logo image.
        if (StringUtils.isNotEmpty(dataBeans.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity,
                    dataBeans.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo
                    , mIvHeadPortrait, 250);
        }
        mTvName.setText("姓名：" + dataBeans.getName());
        try {
            String phone = dataBeans.getPhone();
            // An empty phone leaves the phone label as it is.
            if (StringUtils.isNotEmpty(phone)) {
                // Keeps the first 3 characters and everything from index 7 on, so "13812345678"
                // becomes "138****5678". A phone shorter than 7 characters throws and is caught
                // below.
                phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                mTvPhone.setText("电话：" + phone);
            }
        } catch (Exception e) {
            // The label is left as just its prefix when masking fails.
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    private void loadData() {
        // The same fixed filter values are sent as categoryId and memberType in openMember.
        Map<String, String> map = new HashMap<>();
        map.put("category", "1");
        map.put("memberTypeCode", "1319");
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header is added only when a token is stored; otherwise the request goes out
            // without it.
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/model/getList"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Errors are only logged, so the list stays empty and openMember does nothing.
                LogUtils.i(" 价格模板-获取列表" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(" 价格模板-获取列表" + response);
                MemberPriceListBean memberPriceListBean = JSON.parseObject(response, MemberPriceListBean.class);
                // "000" is the success code; any other code leaves the list and selection
                // unchanged.
                if ("000".equals(memberPriceListBean.getCode())) {
                    // Clearing and refilling the same list keeps the adapter's reference valid.
                    memberListBeanList.clear();
                    memberListBeanList.addAll(memberPriceListBean.getData().getContent());
                    if (memberListBeanList.size() > 0) {
                        // The first plan is preselected so the price and remark show without a
                        // tap.
                        memberListBean = memberListBeanList.get(0);
                        memberListBean.setSelection(true);
                        remark = memberListBean.getDesc();
                        mTvRemark.setText(remark);
                        // Needs the adapter from setMemberPriceRecyclerAdapter, which initData
                        // calls first.
                        memberPriceRecyclerAdapter.notifyDataSetChanged();
                        //设置价格
                        setPrice();
                    }
                }
            }
        });
    }

    @Override
    protected void initTitle() {
        if ("2".equals(type)) {
            mTvTitleMiddle.setText("续费置顶会员");
        } else {
            mTvTitleMiddle.setText("开通置顶会员");
        }
        // The return button uses this activity's onClick, which only finishes.
        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Must run before loadData, whose response calls notifyDataSetChanged on this adapter.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    /**
     * 会员价格列表
     */
    private void setMemberPriceRecyclerAdapter() {
        memberPriceRecyclerAdapter = new MemberPriceRecyclerAdapter(mActivity, memberListBeanList);
        mRecyclerViewOrderStyle.setAdapter(memberPriceRecyclerAdapter);

        memberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            // Every plan is deselected first so only the tapped one stays selected.
            for (MemberListBean memberListBean : memberListBeanList) {
                memberListBean.setSelection(false);
            }
            // Outside the loop, memberListBean again refers to the field, so this updates the
            // selected plan.
            memberListBean = memberListBeanList.get(position);
            memberListBean.setSelection(true);
            memberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(memberListBean.getDesc());
            //设置最终费用
            setPrice();
        });
    }

    private void setPrice() {
        // Runs on the UI thread so the labels can be set from both click and network callbacks.
        runOnUiThread(() -> {
            // With no plan selected, price stays 0, the total label is left unchanged and the real
            // price shows ￥0.0.
            double price = 0;
            if (memberListBean != null) {
                price = memberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + price);
            }
            // The real price is the plan price minus a 0.0 deduction, which matches the 0.0 stored
            // in WXCallBack.amountOfMoney below.
            Double aDouble = CalcUtils.sub(price, 0.0);
            LogUtils.i("" + aDouble);
            mTvRealPrice.setText("￥" + aDouble);
            // Shares the price through static WXCallBack fields rather than the intent.
            WXCallBack.memberPrice = price;
            WXCallBack.amountOfMoney = 0.0;
        });


    }

    @OnClick({R.id.id_btn_open_member, R.id.id_ll_alipay, R.id.id_ll_we_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The Alipay and WeChat rows each select their own method and deselect the other.
            case R.id.id_ll_alipay:
                notSelectedWeChat();
                selectedAlipay();
                break;
            case R.id.id_ll_we_chat:
                selectedWeChat();
                notSelectedAlipay();
                break;
            case R.id.id_btn_open_member:
                // Blocks payment when neither method flag is set.
                if (!weChat && !alipay) {
                    ToastUtil.toastLongMessage(mActivity, "请选择支付方式");
                    return;
                }
                openMember();
                break;
        }
    }

    private void selectedAlipay() {
        alipay = true;
        mLlAlipay.setBackground(mActivity.getResources()
                .getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
        mTvAlipay.setTextColor(getColor(R.color.colorPrimary));
    }

    private void selectedWeChat() {
        weChat = true;
        mLlWeChat.setBackground(mActivity.getResources()
                .getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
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

    /**
     * 开通会员
     */
    private void openMember() {
        // Stops unless CheckLoginDialog.againJudgeLogin returns true for the current user.
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        if (memberListBean == null) {
            return;
        }
        // WXCallBack is filled before the double-click check, so a suppressed repeat tap only
        // rewrites the same values.
        WXCallBack.memberIntroduce = memberListBean.getDesc();
        WXCallBack.memberName = "置顶会员";
        WXCallBack.memberPrice = memberListBean.getPriceDisc();
        WXCallBack.amountOfMoney = 0.0;
        // Returns early on a rapid repeat tap, so a second order request is not sent.
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();

        // Alipay is checked first, so it wins if both flags were ever set; payWay is the label
        // string sent to the server.
        if (alipay) {
            payWay = "支付宝";
        } else if (weChat) {
            payWay = "微信";
        }
        map.put("categoryId", "1");
        // Numeric plan values are sent as their string forms, for example a duration of 30 becomes
        // "30".
        map.put("duration", memberListBean.getDuration() + "");
        map.put("memberType", "1319");
        map.put("modelId", memberListBean.getId() + "");
        map.put("payWay", payWay);
        map.put("priceDisc", memberListBean.getPriceDisc() + "");
        map.put("priceOrig", memberListBean.getPriceOrig() + "");
        map.put("times", memberListBean.getTimes() + "");
        if (StringUtils.isNotEmpty(foreignId)) {
            map.put("foreignId", foreignId);
        }
        LogUtils.i(map.toString());
        String url;
        // Renewal posts to /member/renew and adds memberNo; anything else posts to /member/apply
        // without it.
        if ("2".equals(type)) {
            url = InterfaceUrl.getInterfaceUrl("/member/renew");
            map.put("memberNo", memberNo);
        } else {
            url = InterfaceUrl.getInterfaceUrl("/member/apply");
        }
        LogUtils.i(url);
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        // On success, the response data is the order number, which is passed to the prepay call
        // for the chosen method.
        postFormBuilder.url(url).params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // An exception thrown while starting the prepay step is printed, and no payment
                // starts.
                try {
                    if ("000".equals(baseBean.getCode())) {
                        // The field copy is later written to WXCallBack.outTradeNo in both payment
                        // paths.
                        orderNo = baseBean.getData();
                        WXCallBack.orderNo = baseBean.getData();
                        if (alipay) {
                            payZfbPrepay(baseBean.getData());
                        } else if (weChat) {
                            payWxPrepay(baseBean.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void payZfbPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success, the data is the Alipay order string passed to payV2.
                if ("000".equals(baseBean.getCode())) {
                    alipay(baseBean.getData());
                }
            }
        });
    }

    private void payWxPrepay(String orderNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("memberWay", "1");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))
                .params(map).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i("会员-开通" + e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                // On success, the data is a JSON string of WeChat payment parameters that wxPay
                // parses.
                if ("000".equals(baseBean.getCode())) {
                    wxPay(baseBean.getData());
                }
            }
        });
    }

    private void wxPay(String json) {
        IWXAPI api = null;
        api = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(json, WxPayBean.class);
        // The order number comes from the field set by the apply or renew response.
        WXCallBack.outTradeNo = orderNo;
        WXCallBack.mark = "0";
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        // "Sign=WXPay" is the fixed package value the WeChat SDK uses for app payments.
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();
        // Hands the request to WeChat; no result comes back to this method.
        api.sendReq(req);
    }


    /**
     * 支付宝支付业务
     *
     * @param json
     */
    private void alipay(String json) {
        // A null order string starts no payment.
        if (json != null) {
            try {
                // payV2 blocks while the Alipay screen is open, so it runs on its own thread and
                // posts the result map to mHandler.
                Runnable payRunnable = () -> {
                    Map<String, String> result = new PayTask(mActivity).payV2(json, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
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

    /**
     * A Handler built without a Looper attaches to the creating thread, here the main thread, so
     * handleMessage can update the UI.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                WXCallBack.mark = "0";
                // Status "9000" closes this screen and opens WXPayEntryActivity; any other status
                // shows a failure toast.
                if (TextUtils.equals(resultStatus, "9000")) {
                    finish();
                    startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                } else {
                    Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                    dealFailOrder();
                }
            }
        }
    };

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // Registered only on the return button, so a click always finishes the screen.
        finish();
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true enables the base class's EventBus hook, which onEvent below depends on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentTypeBus event) {
        // An event of type 1 opens WXPayEntryActivity and closes this screen, the same end as a
        // successful Alipay result.
        if (event.getType() == 1) {
            startActivity(new Intent(mActivity, WXPayEntryActivity.class));
            finish();
        }
    }
}
