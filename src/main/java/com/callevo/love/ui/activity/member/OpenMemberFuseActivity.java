/*
 * Screen for opening or renewing a fused membership and paying for it with WeChat Pay or Alipay.
 * It reads the member id, name, renewal flag and member number from the intent, shows the cached
 * user with a masked phone, loads the price tiers and preselects the first one, then asks the
 * server for coupons that fit the selected tier and shows the payable price. Choosing a tier or a
 * coupon resets or updates the shared selection state (fuseMemberListBean, myCouponsBean,
 * couponId) and recomputes the price. Paying runs three steps in order: create the order (apply or
 * renew endpoint), request a prepay for the chosen channel, then hand the result to the WeChat SDK
 * or to an Alipay PayTask on a worker thread. Order and price data are also copied into static
 * WXCallBack fields along the way.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.adapter.member.FuseMemberPriceRecyclerAdapter;
import com.callevo.love.adapter.mine.UseCouponsRecyclerAdapter;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.IntentTypeBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.PayResult;
import com.callevo.love.entity.SaveAlipayOrderBean;
import com.callevo.love.entity.WxPayBean;
import com.callevo.love.entity.member.FuseMemberListBean;
import com.callevo.love.entity.member.FuseMemberPriceListBean;
import com.callevo.love.entity.mine.CouponsBean;
import com.callevo.love.entity.mine.CouponsListBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.utlis.CalcUtils;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.view.WrapContentLinearLayoutManager;
import com.callevo.love.wxapi.WXCallBack;
import com.callevo.love.wxapi.WXPayEntryActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NoDoubleClickUtils;
import com.radish.framelibrary.utils.SPUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 会员
 */
public class OpenMemberFuseActivity extends MyBaseActivity implements View.OnClickListener {


    /**
     * Views from here down are injected by ButterKnife from activity_open_member_fuse, so they can
     * only be touched once binding has run.
     */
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
    @BindView(R.id.id_recycler_view_order_style)
    RecyclerView mRecyclerViewOrderStyle;
    @BindView(R.id.id_tv_remark)
    TextView mTvRemark;
    @BindView(R.id.id_iv_member_more)
    ImageView mIvMemberMore;
    @BindView(R.id.id_recycler_view_coupon)
    RecyclerView mRecyclerViewCoupon;
    @BindView(R.id.id_tv_coupon_price)
    TextView mTvCouponPrice;
    @BindView(R.id.id_tv_total_price)
    TextView mTvTotalPrice;
    @BindView(R.id.id_tv_real_price)
    TextView mTvRealPrice;
    @BindView(R.id.id_ll_alipay)
    LinearLayout mLlAlipay;
    @BindView(R.id.id_ll_we_chat)
    LinearLayout mLlWeChat;
    @BindView(R.id.id_tv_alipay)
    TextView mTvAlipay;
    @BindView(R.id.id_tv_we_chat)
    TextView mTvWeChat;
    @BindView(R.id.id_btn_open_member)
    Button mPaymentBt;
    @BindView(R.id.id_ll_coupon)
    LinearLayout mLlCoupon;
    @BindView(R.id.id_rl_coupon_price)
    RelativeLayout mRlCouponPrice;

    /**
     * Backing list of the price adapter; loadData clears and refills it in place so the adapter
     * keeps the same list reference.
     */
    List<FuseMemberListBean> fuseMemberListBeans = new ArrayList<>();
    /**
     * Stays null until the first non-empty coupon response creates it in
     * setUseCouponsRecyclerAdapter; the coupon adapter shares this list.
     */
    List<CouponsBean> couponsBeanArrayList;
    /**
     * Currently selected price tier; null until the tier list has loaded with at least one entry,
     * and openMember does nothing while it is null.
     */
    private FuseMemberListBean fuseMemberListBean;

    FuseMemberPriceRecyclerAdapter fuseMemberPriceRecyclerAdapter;

    UseCouponsRecyclerAdapter useCouponsRecyclerAdapter;

    /**
     * The payment-method clicks in onViewClicked set one of these two flags and clear the other;
     * initView makes WeChat the starting choice.
     */
    boolean weChat;
    boolean alipay;
    /**
     * Page size sent to the coupon query: "1" while collapsed so only one coupon shows, "100"
     * while expanded.
     */
    String size = "1";
    /**
     * True while the coupon list is expanded; toggled by the more icon.
     */
    boolean more = false;
    //优惠券
    CouponsBean myCouponsBean;
    //会员说明
    private String remark;
    /**
     * Id of the selected tier, sent as customizeMemberFuseId to the coupon query and to the order
     * endpoint.
     */
    private String customizeMemberFuseId = "";
    //续费需要的会员编号
    private String memberNo;
    private String memberFuseId;
    private String memberFuseName;
    //开通、续费标识--2是续费
    private String type;
    /**
     * Filled in openMember from the alipay/weChat flags just before the order request.
     */
    private String payWay;
    /**
     * An empty string means no coupon is chosen, and it is sent in that form to the order
     * endpoint.
     */
    private String couponId = "";//优惠券Id
    /**
     * Message.what code that the Alipay worker thread uses to post its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Order number returned by the order endpoint; copied into WXCallBack.outTradeNo before each
     * payment is started.
     */
    String orderNo;
    //支付宝相关
    private SaveAlipayOrderBean alipayOrderBean;

    /**
     * The translucent status flag is added to the window before the layout id is handed back.
     */
    @Override
    protected int initLayout() {
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_open_member_fuse;
    }

    @Override
    protected void initBundle() {

    }

    /**
     * Reads the launch extras; a moduleType of "2" means renewal, and memberNo is only sent on
     * that path.
     */
    @Override
    protected void initView() {
        weChat = true;
        type = getIntent().getStringExtra("moduleType");
        memberNo = getIntent().getStringExtra("memberNo");
        memberFuseId = getIntent().getStringExtra("memberFuseId");
        memberFuseName = getIntent().getStringExtra("memberFuseName");
        //价格列表
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewOrderStyle.setLayoutManager(gridLayoutManager);
        //可用优惠券列表
        WrapContentLinearLayoutManager manager = new WrapContentLinearLayoutManager(mActivity);
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerViewCoupon.setLayoutManager(manager);

        // Fills the header from the cached user details right after the lists are set up.
        setUserInformation();

    }

    /**
     * Reads the logged-in user from MainActivity.getUserTypeBean(), so that data must already be
     * loaded before this screen opens. A missing avatar falls back to the app logo, drawn rounded
     * with radius 250.
     */
    private void setUserInformation() {
        UserDetailsBean.DataBean userDetailsBean = MainActivity.getUserTypeBean().getData();
        if (StringUtils.isNotEmpty(userDetailsBean.getAvatarUrl())) {
            ImageLoaderManager.loadRoundImage(mActivity, userDetailsBean.getAvatarUrl(), mIvHeadPortrait, 250);
        } else {
            ImageLoaderManager.loadRoundImage(mActivity, R.mipmap.icon_share_logo, mIvHeadPortrait, 250);
        }
        mTvName.setText("姓名：" + userDetailsBean.getName());
        try {
            String phone = userDetailsBean.getPhone();
            // An empty phone leaves the phone label as it is in the layout.
            if (StringUtils.isNotEmpty(phone)) {
                StringBuilder stringBuilder = new StringBuilder();
                // Keeps the first three and the last characters from index 7 onward, so
                // "12345678901" shows as "123****8901"; a number shorter than 7 characters throws
                // at substring, and the catch below sets a bare label.
                stringBuilder.append(phone.substring(0, 3));
                stringBuilder.append("****");
                stringBuilder.append(phone.substring(7, phone.length()));
                mTvPhone.setText("电话：" + stringBuilder.toString());
            }
        } catch (Exception e) {
            mTvPhone.setText("电话：");
            e.printStackTrace();
        }
    }

    @Override
    protected void initTitle() {
        // "2" gives the renewal title; any other value, including null, gives the open title.
        if ("2".equals(type)) {
            mTvTitleMiddle.setText("续费" + memberFuseName);
        } else {
            mTvTitleMiddle.setText("开通" + memberFuseName);
        }
        mIbReturn.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The price adapter is attached before the request starts so the response callback can
        // notify it.
        setMemberPriceRecyclerAdapter();
        loadData();
    }

    /**
     * Loads the price tiers for memberFuseId with GET, adding the bearer header only when a token
     * exists. Only a response code of "000" replaces the list. The first tier is then selected and
     * its description shown, and the coupon query runs for it. An empty list leaves no tier
     * selected, and network errors are only logged.
     */
    private void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("memberFuseId", memberFuseId);
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/member/fuseModel/getFuseModelDetail"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(" 价格模板-获取列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(" 价格模板-获取列表" + response);
                        FuseMemberPriceListBean fuseMemberPriceListBean = JSON.parseObject(response, FuseMemberPriceListBean.class);
                        if ("000".equals(fuseMemberPriceListBean.getCode())) {
                            fuseMemberListBeans.clear();
                            fuseMemberListBeans.addAll(fuseMemberPriceListBean.getData());
                            if (fuseMemberListBeans.size() > 0) {
                                // The first tier is preselected so the price and coupon queries
                                // always have a tier to work with.
                                fuseMemberListBean = fuseMemberListBeans.get(0);
                                fuseMemberListBean.setSelection(true);
                                remark = fuseMemberListBean.getDesc();
                                customizeMemberFuseId = fuseMemberListBean.getId();
                                mTvRemark.setText(remark);
                                //微信说明
                                WXCallBack.memberIntroduce = fuseMemberListBean.getDesc();
                                // Notify only after setSelection so the first cell draws as
                                // selected.
                                fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();
                                //查询可用的优惠券
                                availableCoupon();
                            }
                        }
                    }
                });
    }

    /**
     * Computes the payable amount as tier priceDisc minus the selected coupon's amount, with
     * CalcUtils.sub doing the subtraction. A missing tier or coupon counts as 0.00: tier 99.0 with
     * a coupon of 10.0 shows 89.0, and with no coupon it shows 99.0. The work is posted with
     * runOnUiThread because it updates views. Both inputs are also copied into WXCallBack.
     */
    private void setPrice() {
        runOnUiThread(() -> {
            double memberPrice = 0.00;
            double amountOfMoney = 0.00;
            if (fuseMemberListBean != null) {
                memberPrice = fuseMemberListBean.getPriceDisc();
                mTvTotalPrice.setText("￥" + memberPrice);
            }
            if (myCouponsBean != null) {
                amountOfMoney = myCouponsBean.getAmountOfMoney();
                mTvCouponPrice.setText("-￥" + amountOfMoney);
            }
            //支付价格
            Double result = CalcUtils.sub(memberPrice, amountOfMoney);
            LogUtils.i(result + "");
            mTvRealPrice.setText("￥" + result);
            //微信支付信息
            WXCallBack.memberPrice = memberPrice;
            WXCallBack.amountOfMoney = amountOfMoney;
        });
    }

    /**
     * 查询可用的优惠券
     */
    private void availableCoupon() {
        // Drops any chosen coupon and recomputes the price before the request, so a coupon from
        // the previous tier or page never stays applied. The query asks for page 0 with the
        // current size. A non-empty result shows the coupon section and refills the shared list;
        // an empty, null or unparsable result hides it. Network errors are only logged and leave
        // the section as it was.
        myCouponsBean = null;
        couponId = "";
        mRlCouponPrice.setVisibility(View.GONE);
        setPrice();
        HashMap<String, String> params = new HashMap<>();
        params.put("customizeMemberFuseId", customizeMemberFuseId);
        params.put("page", "0");
        params.put("size", size);
        LogUtils.i(params.toString());
        GetBuilder getBuilder = OkHttpUtils.get();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            getBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        getBuilder.url(InterfaceUrl.getInterfaceUrl("/coupon/getAvailableCoupons"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("可用的优惠券" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("可用的优惠券" + response);
                        CouponsListBean couponsListBean = JSON.parseObject(response, CouponsListBean.class);
                        // Guards against a null body or data so that a missing content field takes
                        // the hide branch.
                        List<CouponsBean> content = couponsListBean == null || couponsListBean.getData() == null
                                ? null : couponsListBean.getData().getContent();
                        if (content != null && content.size() > 0) {
                            mLlCoupon.setVisibility(View.VISIBLE);
                            mIvMemberMore.setVisibility(View.VISIBLE);
                            // The adapter and its list are created once, on the first non-empty
                            // result, and reused after that.
                            if (useCouponsRecyclerAdapter == null) {
                                setUseCouponsRecyclerAdapter();
                            }
                            couponsBeanArrayList.clear();
                            couponsBeanArrayList.addAll(content);
                            useCouponsRecyclerAdapter.notifyDataSetChanged();
                        } else {
                            mLlCoupon.setVisibility(View.GONE);
                            mRlCouponPrice.setVisibility(View.GONE);
                            mIvMemberMore.setVisibility(View.GONE);
                        }
                    }
                });

    }

    /**
     * Creates the coupon list if needed and attaches the adapter. A tap on the selected coupon
     * deselects it and clears myCouponsBean and couponId. A tap on any other coupon clears every
     * flag and then selects that one, so at most one coupon is ever selected. Each tap recomputes
     * the price and shows or hides the discount row.
     */
    private void setUseCouponsRecyclerAdapter() {
        if (couponsBeanArrayList == null) {
            couponsBeanArrayList = new ArrayList<>();
        }
        useCouponsRecyclerAdapter = new UseCouponsRecyclerAdapter(mActivity, couponsBeanArrayList);
        mRecyclerViewCoupon.setAdapter(useCouponsRecyclerAdapter);
        useCouponsRecyclerAdapter.setOnItemClickListener((view, position) -> {
            CouponsBean couponsBean = couponsBeanArrayList.get(position);
            if (couponsBean.getSelection()) {
                couponsBean.setSelection(!couponsBean.getSelection());
                myCouponsBean = null;
                couponId = "";
                mRlCouponPrice.setVisibility(View.GONE);
            } else {
                mRlCouponPrice.setVisibility(View.VISIBLE);
                for (CouponsBean coupons : couponsBeanArrayList) {
                    coupons.setSelection(false);
                }
                couponsBean.setSelection(true);
                myCouponsBean = couponsBean;
                couponId = couponsBean.getId();
            }
            setPrice();
            useCouponsRecyclerAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * A tap clears every tier's flag, selects the tapped tier, updates customizeMemberFuseId and
     * calls availableCoupon. That call drops the current coupon and fetches coupons valid for the
     * new tier. The remark and WXCallBack description then follow the new tier.
     */
    private void setMemberPriceRecyclerAdapter() {
        fuseMemberPriceRecyclerAdapter = new FuseMemberPriceRecyclerAdapter(mActivity, fuseMemberListBeans);
        mRecyclerViewOrderStyle.setAdapter(fuseMemberPriceRecyclerAdapter);
        fuseMemberPriceRecyclerAdapter.setOnItemClickListener((view, position) -> {
            for (int i = 0; i < fuseMemberListBeans.size(); i++) {
                fuseMemberListBeans.get(i).setSelection(false);
            }
            fuseMemberListBean = fuseMemberListBeans.get(position);
            fuseMemberListBean.setSelection(true);
            customizeMemberFuseId = fuseMemberListBean.getId();
            availableCoupon();
            fuseMemberPriceRecyclerAdapter.notifyDataSetChanged();
            mTvRemark.setText(fuseMemberListBean.getDesc());
            //微信说明
            WXCallBack.memberIntroduce = fuseMemberListBean.getDesc();
        });
    }

    /**
     * 选择支付宝支付
     */
    private void selectedAlipay() {
        // Highlight the Alipay option by giving it the stroked background and the primary text
        // colour.
        alipay = true;
        mLlAlipay.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
        mTvAlipay.setTextColor(getColor(R.color.colorPrimary));
    }

    /**
     * 选择微信支付
     */
    private void selectedWeChat() {
        weChat = true;
        mLlWeChat.setBackground(mActivity.getResources().getDrawable(R.drawable.shape_bg_stroke_gray7_white_5, null));
        mTvWeChat.setTextColor(getColor(R.color.colorPrimary));
    }

    /**
     * no选择支付宝支付
     */
    private void notSelectedAlipay() {
        // Drop the background and grey out the text to show the option is no longer chosen.
        alipay = false;
        mLlAlipay.setBackground(null);
        mTvAlipay.setTextColor(getColor(R.color.gray3));
    }

    /**
     * no选择微信支付
     */
    private void notSelectedWeChat() {
        weChat = false;
        mLlWeChat.setBackground(null);
        mTvWeChat.setTextColor(getColor(R.color.gray3));
    }

    /**
     * The two payment options always call one select and one deselect, so weChat and alipay are
     * never both true after a click. The open button needs one of them before it calls openMember.
     * The more icon toggles the coupon list. Expanding sets size to "100" and reloads. Collapsing
     * with a coupon selected trims the list in place to that one coupon without a reload, so the
     * choice is kept. Collapsing with nothing selected reloads with size "1".
     */
    @OnClick({R.id.id_ll_we_chat, R.id.id_ll_alipay, R.id.id_iv_member_more, R.id.id_btn_open_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_we_chat:
                selectedWeChat();
                notSelectedAlipay();
                break;
            case R.id.id_ll_alipay:
                notSelectedWeChat();
                selectedAlipay();
                break;
            case R.id.id_btn_open_member:
                if (!weChat && !alipay) {
                    ToastUtil.toastLongMessage(mActivity, "请选择支付方式");
                    return;
                }
                openMember();
                break;
            case R.id.id_iv_member_more:
                // Ignores rapid repeat taps so that two coupon reloads are not started at once.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }
                if (more) {
                    //收起
                    //先去掉未选中的优惠，然后设置收起布局
                    if (isSelect()) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while walking the shared list.
                        Iterator<CouponsBean> it = couponsBeanArrayList.iterator();
                        while (it.hasNext()) {
                            CouponsBean couponsBean = it.next();
                            if (!couponsBean.getSelection()) {
                                it.remove();
                            }
                        }
                        useCouponsRecyclerAdapter.notifyDataSetChanged();
                        mIvMemberMore.setImageResource(R.mipmap.icon_member_more);
                        more = false;
                        size = "1";
                    } else {
                        // With no coupon chosen, a fresh size-1 query rebuilds the collapsed list.
                        mIvMemberMore.setImageResource(R.mipmap.icon_member_more);
                        more = false;
                        size = "1";
                        availableCoupon();
                    }
                } else {
                    mIvMemberMore.setImageResource(R.mipmap.icon_member_stop);
                    more = true;
                    size = "100";
                    availableCoupon();
                }
                break;
        }
    }

    /**
     * Returns true as soon as any coupon carries the selection flag; each flag is logged as the
     * loop goes.
     */
    private boolean isSelect() {
        for (CouponsBean couponsBean : couponsBeanArrayList) {
            LogUtils.i(couponsBean.getSelection() + "");
            if (couponsBean.getSelection()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs a selected tier, a logged-in user (checked through CheckLoginDialog) and no recent
     * double click, in that order. It then posts the order form to the renew endpoint when type is
     * "2", or to the apply endpoint otherwise. On "000" the response data is the order number: it
     * is stored locally and in WXCallBack, then passed to the prepay call for the chosen channel.
     * Alipay is checked before WeChat. Failures are only logged.
     */
    private void openMember() {
        if (fuseMemberListBean == null) {
            return;
        }
        WXCallBack.memberIntroduce = fuseMemberListBean.getDesc();
        WXCallBack.memberName = memberFuseName;
        //检查是否登录
        if (!CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再购买会员。")) {
            return;
        }
        if (NoDoubleClickUtils.isDoubleClick()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        // payWay keeps its previous value when neither flag is set, but onViewClicked only calls
        // this method when one flag is set.
        if (alipay) {
            payWay = "支付宝";
        } else if (weChat) {
            payWay = "微信";
        }
        params.put("customizeMemberFuseId", customizeMemberFuseId);//自定义会员Id
        params.put("couponId", couponId);//优惠券
        params.put("payWay", payWay);
        params.put("priceDisc", fuseMemberListBean.getPriceDisc() + "");
        params.put("priceOrig", fuseMemberListBean.getPriceOrig() + "");
        // User fields come from SharedPreferences and default to empty strings when they are
        // absent.
        params.put("userId", (String) SPUtils.get(mActivity, "userId", ""));
        params.put("userName", (String) SPUtils.get(mActivity, "name", ""));
        params.put("userPhone", (String) SPUtils.get(mActivity, "phone", ""));
        String buildUrl = "";
        // A renewal also sends the existing member number; a new membership leaves it out.
        if ("2".equals(type)) {
            buildUrl = InterfaceUrl.getInterfaceUrl("/member/renewFuse");
            params.put("memberNo", memberNo);//会员编号
        } else {
            buildUrl = InterfaceUrl.getInterfaceUrl("/member/applyMemberFuse");
        }

        LogUtils.i(params.toString());
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder
                .url(buildUrl)//下单接口
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("会员-开通" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.e("下单接口" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        // Any exception thrown while starting the prepay request is caught and
                        // printed, and the screen stays open.
                        try {
                            if ("000".equals(baseBean.getCode())) {
                                //保存订单号
                                WXCallBack.orderNo = baseBean.getData();
                                orderNo = baseBean.getData();
                                if (alipay) {
                                    // 1.请求后台进行支付宝支付预下单
                                    payZfbPrepay(baseBean.getData());
                                } else if (weChat) {
                                    //  2.请求后台进行微信支付预下单
                                    payWxPrepay(baseBean.getData());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the order number to the Alipay prepay endpoint. On "000", the response data is the
     * signed order string, which is passed to alipay().
     */
    private void payZfbPrepay(String data) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", data);
        params.put("memberWay", "2");//2是代表这是会员支付宝支付
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/zfb/prepay"))//支付宝-预下单-支付宝签名
                .params(params)
                .build()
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

    //注意：微信支付时，orderNo传订单号！！！
    private void payWxPrepay(String data) {
        // Same request shape as payZfbPrepay, sent to the WeChat prepay endpoint. On "000", the
        // data is JSON that wxPay parses into a WxPayBean.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", data);

        params.put("memberWay", "2");//2是代表这是会员微信支付
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/pay/wx/prepay"))//微信-预下单-接口
                .params(params)
                .build()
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
     * 微信支付
     */
    private void wxPay(String response) {
        // Parses the prepay JSON and copies its app id, merchant id, prepay id, nonce, timestamp
        // and signature into a PayReq, with the fixed package value. sendReq hands the request to
        // the WeChat app, and the result comes back outside this activity. That is why outTradeNo
        // and mark are set in WXCallBack before the request is sent.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, null);
        WxPayBean wxPayBean = JSON.parseObject(response, WxPayBean.class);

        //用于回调校验的订单号
        WXCallBack.outTradeNo = orderNo;
        //用于回调校验的标识
        WXCallBack.mark = "0";

        final PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getMch_id();
        req.prepayId = wxPayBean.getPrepay_id();
        req.nonceStr = wxPayBean.getNonce_str();
        req.timeStamp = wxPayBean.getTimestamp();
        req.packageValue = "Sign=WXPay";
        req.sign = wxPayBean.getSign();

        LogUtils.i("appId=" + req.appId);
        LogUtils.i("partnerId=" + req.partnerId);
        LogUtils.i("prepayId=" + req.prepayId);
        LogUtils.i("nonceStr=" + req.nonceStr);
        LogUtils.i("timeStamp=" + req.timeStamp);
        LogUtils.i("packageValue=" + req.packageValue);
        LogUtils.i("sign=" + req.sign);

        wxapi.sendReq(req);
    }

    /**
     * PayTask.payV2 blocks until the user finishes in the Alipay flow, so it runs on a new thread.
     * Its result map is posted through mHandler as SDK_PAY_FLAG to return to the main thread. A
     * null order string does nothing.
     */
    private void alipay(String response) {
        if (response != null) {
            try {
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(mActivity);
                        Map<String, String> result = alipay.payV2(response, true);
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;

                        //用于回调校验的订单号
                        WXCallBack.outTradeNo = orderNo;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                        LogUtils.e("支付宝支付1--------" + result);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Created when the activity is built, so it binds to the main looper and handleMessage runs on
     * the UI thread. A resultStatus of "9000" closes this screen and opens WXPayEntryActivity. Any
     * other status shows a toast and calls dealFailOrder.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    //用于回调校验的标识
                    WXCallBack.mark = "0";
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        finish();
                        startActivity(new Intent(mActivity, WXPayEntryActivity.class));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        dealFailOrder();
                    }
                    break;
                }
            }
        }
    };

    /**
     * 支付宝支付失败后的处理
     */
    public void dealFailOrder() {

    }

    /**
     * Returning true subscribes this activity to EventBus, so onEvent below receives IntentTypeBus
     * posts.
     */
    @Override
    protected boolean registerEventBus() {
        return true;
    }

    /**
     * Only the return button is wired to this listener, in initTitle, so any call here closes the
     * screen.
     */
    @Override
    public void onClick(View v) {
        //返回
        finish();
    }
    /**
     * 支付回调信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentTypeBus intentTypeBus) {
        // A bus event of type 1 closes this screen, delivered on the main thread; events of any
        // other type are ignored.
        if (intentTypeBus.getType() == 1) {
            finish();
        }
    }
}
