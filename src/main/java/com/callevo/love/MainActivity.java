package com.callevo.love;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.bus.NewChartBus;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.ConfigSystem;
import com.callevo.love.entity.member.FuseMyMemberBean;
import com.callevo.love.entity.member.FuseMyMemberListBean;
import com.callevo.love.entity.mine.CouponsListBean;
import com.callevo.love.entity.mine.OrderNotViewedBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.authentica.PersonalCertificationActivity;
import com.callevo.love.ui.activity.homepage.QueryUserActivity;
import com.callevo.love.ui.activity.mine.CouponsListActivity;
import com.callevo.love.ui.activity.mine.MemberOrderListActivity;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.fragment.mine.ChatFragment;
import com.callevo.love.ui.fragment.mine.DynamicFragment;
import com.callevo.love.ui.fragment.mine.GroupFragment;
import com.callevo.love.ui.fragment.mine.HomePageFragment;
import com.callevo.love.ui.fragment.mine.MineFragment;
import com.callevo.love.utlis.AnimationUtils;
import com.callevo.love.utlis.CheckLoginDialog;
import com.callevo.love.utlis.SharedPreferencesHelper;
import com.callevo.love.utlis.UpdateManagerUtils;
import com.callevo.love.view.dialog.OrderConfirmationDialog;
import com.callevo.love.view.dialog.ReceiveCouponsDialog;
import com.callevo.love.view.dialog.SlidingPriceBarDialog;
import com.callevo.love.view.dialog.TrialMemberDialog;
import com.radish.framelibrary.utils.ActivityCollector;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.radish.framelibrary.widget.GeneralDialog;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zxw.arealibrary.view.AddressPickerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * app主界面
 */

public class MainActivity extends MyBaseActivity {
    @BindView(R.id.id_iv_home_page)
    ImageView mIvHomePage;
    @BindView(R.id.id_tv_home_page)
    TextView mTvHomePage;
    @BindView(R.id.id_iv_chat_group)
    ImageView mIvChatGroup;
    @BindView(R.id.id_tv_chat_group)
    TextView mTvChatGroup;
    @BindView(R.id.id_iv_dynamic)
    ImageView mIvDynamic;
    @BindView(R.id.id_tv_dynamic)
    TextView mTvDynamic;
    @BindView(R.id.id_iv_chat)
    ImageView mIvChat;
    @BindView(R.id.id_tv_chat)
    TextView mTvChat;
    @BindView(R.id.id_iv_mine)
    ImageView mIvMine;
    @BindView(R.id.id_tv_mine)
    TextView mTvMine;
    @BindView(R.id.mMsgUnread)
    ImageView mMsgUnread;
    @BindView(R.id.id_tv_other_working_life)
    TextView mTvWorkingAndLivingIn;
    @BindView(R.id.id_tv_marital_status)
    TextView mTvMaritalStatus;
    @BindView(R.id.id_tv_other_height)
    TextView mTvOtherHeight;
    @BindView(R.id.id_tv_other_age)
    TextView mTvOtherAge;
    @BindView(R.id.id_tv_registered_residence)
    TextView mTvDistrict;
    @BindView(R.id.id_tv_annual_income)
    TextView mTvAnnualIncome;
    @BindView(R.id.id_rl_main)
    RelativeLayout mRlMain;
    @BindView(R.id.id_ll_mine_release)
    LinearLayout mLlMineRelease;
    @BindView(R.id.id_rl_name_authentication)
    RelativeLayout mRlNameAuthentication;

    int indext;

    ArrayList<Fragment> fragmentArrayList;

    /**
     * Static, so the values are shared by every instance and outlive this activity; both getters
     * return null until set.
     */
    private static UserDetailsBean userTypeBean;
    private static ConfigSystem configSystem;

    PopupWindow popupWindow;
    BaseBean authentica;

    public static ConfigSystem getConfigSystem() {
        return configSystem;
    }

    /**
     * Null when the start could not load the system config.
     */
    public static void setConfigSystem(ConfigSystem configSystem) {
        LogUtils.i(String.valueOf(configSystem));
        MainActivity.configSystem = configSystem;
    }

    public static UserDetailsBean getUserTypeBean() {
        return userTypeBean;
    }

    public static void setUserTypeBean(UserDetailsBean userTypeBean) {
        MainActivity.userTypeBean = userTypeBean;
    }

    /**
     * Translucent status bar with the light style, so status icons are drawn dark over the page.
     */
    @Override
    protected void initLayoutBefore() {
        Window window = getWindow();
        //设置状态栏透明
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏颜色随着页面改变
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {

        // This must run before the certification check below, which reads configSystem.
        setConfigSystem((ConfigSystem) getIntent().getSerializableExtra("configSystem"));

        UpdateManagerUtils manager = new UpdateManagerUtils(mActivity, 0);
        manager.Update();

        // Member data is requested only when a token exists.
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())){
            getMemberData();
        }

        LogUtils.i("7Position");
        LogUtils.i(""+SharedPreferencesHelper.getBannerView("7Position"));
        // Resets the "7Position" banner flag to false on every start; the logs show the value
        // before and after.
        SharedPreferencesHelper.saveBannerView("7Position",false);
        LogUtils.i(""+SharedPreferencesHelper.getBannerView("7Position"));

        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            if (configSystem != null && configSystem.getData().isCertificationModule()) {
                getAuthentica();
            }
        }

    }

    private void getAuthentica() {

        Map<String, String> params = new HashMap<>();
        params.put("certificationModule", "1");

        PostFormBuilder builder = OkHttpUtils.post();
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder.url(InterfaceUrl.getInterfaceUrl("/authentica/get/authentica"));
        builder.params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("认证信息" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("认证信息" + response);
                        authentica = JSON.parseObject(response, BaseBean.class);
                        // Only code "000" hides the banner; any other code, including an error
                        // body, shows it. The parsed result is kept for nameAuthentication.
                        if ("000".equals(authentica.getCode())) {
                            mRlNameAuthentication.setVisibility(View.GONE);
                        } else {
                            mRlNameAuthentication.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void initData() {

        // The order of this list fixes the tab indexes used by radioGroupShow, the click handler
        // and the message listener: 0 home, 1 group, 2 dynamic, 3 chat, 4 mine. Each fragment is
        // created once and reused on every switch.
        fragmentArrayList = new ArrayList<>();

        HomePageFragment homePageFragment = new HomePageFragment();//首页
        fragmentArrayList.add(homePageFragment);

        GroupFragment groupFragment = new GroupFragment();//群聊
        fragmentArrayList.add(groupFragment);

        DynamicFragment dynamicFragment = new DynamicFragment();//动态
        fragmentArrayList.add(dynamicFragment);

        ChatFragment chatFragment = new ChatFragment();//聊天
        fragmentArrayList.add(chatFragment);

        MineFragment mineFragment = new MineFragment();//我的
        fragmentArrayList.add(mineFragment);

        // The home tab is shown first.
        radioGroupShow(0);
    }

    private void radioGroupShow(int indext) {

        this.indext = indext;
        LogUtils.i("TAG=" + indext);

        // Every tab is reset first so that only the selected one stays highlighted.
        changingState();

        switch (indext) {
            case 0:
                //首页
                mIvHomePage.setImageResource(R.mipmap.icon_true_home_page);
                mTvHomePage.setTextColor(getColor(R.color.colorPrimary));
                break;
            case 1:
                //活动/群聊
                mIvChatGroup.setImageResource(R.mipmap.icon_true_group_chat);
                mTvChatGroup.setTextColor(getColor(R.color.colorPrimary));
                break;
            case 2:
                //动态
                mIvDynamic.setImageResource(R.mipmap.icon_true_dynamic);
                mTvDynamic.setTextColor(getColor(R.color.colorPrimary));
                break;
            case 3:
                //聊天
                mMsgUnread.setVisibility(View.GONE);
                mIvChat.setImageResource(R.mipmap.icon_true_chat);
                mTvChat.setTextColor(getColor(R.color.colorPrimary));
                break;
            case 4:
                //我
                mIvMine.setImageResource(R.mipmap.icon_true_mine);
                mTvMine.setTextColor(getColor(R.color.colorPrimary));
                break;
        }

        // An index outside 0 to 4 throws here, after the tab icons have already changed.
        Fragment fragmentArrayLists = fragmentArrayList.get(indext);
        FragmentTransaction fragmentTransactions = getSupportFragmentManager().beginTransaction();
        // replace removes the fragment shown before; the same instance is added again when its tab
        // is chosen later.
        fragmentTransactions.replace(R.id.mFrameLayout, fragmentArrayLists);
        fragmentTransactions.commit();

    }

    private void changingState() {
        //重置图片和文字颜色状态
        mIvHomePage.setImageResource(R.mipmap.icon_false_home_page);
        mIvChatGroup.setImageResource(R.mipmap.icon_false_chat_group);
        mIvDynamic.setImageResource(R.mipmap.icon_false_dynamic);
        mIvChat.setImageResource(R.mipmap.icon_false_chat);
        mIvMine.setImageResource(R.mipmap.icon_false_mine);

        mTvHomePage.setTextColor(getColor(R.color.gray_8a8a8a));
        mTvChatGroup.setTextColor(getColor(R.color.gray_8a8a8a));
        mTvDynamic.setTextColor(getColor(R.color.gray_8a8a8a));
        mTvChat.setTextColor(getColor(R.color.gray_8a8a8a));
        mTvMine.setTextColor(getColor(R.color.gray_8a8a8a));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only exceptions thrown while building and sending the requests are caught here; their
        // callbacks run later, outside this try.
        try {
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                setReceiveCoupons();
                setOrderConfirmation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查看是否有体验会员
     */
    private void getMemberData() {

        // The trial dialog is shown at most once per stored flag; setTrialMemberDialog sets the
        // flag, and clearing preferences lets it show again.
        if (!(boolean) SPUtils.get(mActivity, "isTrialMember", false)) {

            GetBuilder builder = OkHttpUtils.get();
            builder.url(InterfaceUrl.getInterfaceUrl("/mine/getMemberFuseList"));
            if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
            }
            builder
                    .build()
                    /**执行**/
                    .execute(new StringCallback() {
                        //当请求失败时回调到这里
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.i(e.toString());
                        }

                        @Override
                        public void onResponse(String response, int id) {

                            FuseMyMemberListBean memberListBean = JSON.parseObject(response, FuseMyMemberListBean.class);
                            if ("000".equals(memberListBean.getCode())) {

                                for (FuseMyMemberBean bean : memberListBean.getData()) {
                                    // The name is matched literally, and every matching entry
                                    // shows its own dialog.
                                    if ("体验会员".equals(bean.getMemberFuseName())) {
                                        long startTime = bean.getStartTime();

                                        // Whole days between start and expiry, both in
                                        // milliseconds; integer division drops the remainder, so
                                        // 7.5 days (648000000 ms) shows as 7.
                                        int expireTime = (int) ((bean.getExpireTime() - startTime) / (1000 * 24 * 60 * 60));
                                        setTrialMemberDialog(expireTime + "");
                                    }
                                }

                            } else if ("404".equals(memberListBean.getCode())) {
                                SPUtils.clear(mActivity);
                                JGApplication.setAccess_token("");
                            }

                        }
                    });
        }
    }

    private void setTrialMemberDialog(String expireTime) {
        TrialMemberDialog dialog = new TrialMemberDialog(mActivity);
        dialog.setContentTxt(expireTime);
        dialog.show();

        SPUtils.put(mActivity, "isTrialMember", true);
    }

    /**
     * 是否有未查看的订单
     */
    private void setOrderConfirmation() {
        /**创建网络GET请求对象**/
        GetBuilder builder = OkHttpUtils.get();
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getIsOrderNotViewed"));

        /**将获取的TOKEN添加到头部**/
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .build()
                /**执行**/
                .execute(new StringCallback() {
                    //当请求失败时回调到这里
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看订单列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看订单列表" + response);

                        // The body is parsed once for the code, and into the typed bean only after
                        // success.
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {


                            OrderNotViewedBean bean = JSON.parseObject(response, OrderNotViewedBean.class);
                            if (bean.getData()){
                                OrderConfirmationDialog orderConfirmationDialog = new OrderConfirmationDialog(mActivity);
                                orderConfirmationDialog.setOnSureButtonClickListener((dialog) ->{
                                    dialog.dismiss();
                                    Intent intent = new Intent(mActivity, MemberOrderListActivity.class);
                                    startActivity(intent);
                                });
                                orderConfirmationDialog.show();
                            }
                        } else if ("404".equals(baseBean.getCode())) {
                            SPUtils.clear(mActivity);
                            JGApplication.setAccess_token("");
                        }
                    }
                });
    }

    /**
     * 领取优惠券
     */
    private void setReceiveCoupons() {

        //优惠券
        Map<String, String> params = new HashMap<>();
        // Asks for the first page (0) of 20 entries.
        params.put("size", "20");
        params.put("page", "0");
        params.put("useStatus", "1");

        LogUtils.i(params.toString());

        /**创建网络GET请求对象**/
        GetBuilder builder = OkHttpUtils.get();
        builder.url(InterfaceUrl.getInterfaceUrl("/mine/getCouponNotViewedList"))
            .params(params);

        /**将获取的TOKEN添加到头部**/
        builder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        builder
                .build()
                /**执行**/
                .execute(new StringCallback() {
                    //当请求失败时回调到这里
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i("未查看优惠券列表" + e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("未查看优惠券列表" + response);
                        BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                        if ("000".equals(baseBean.getCode())) {
                            CouponsListBean bean = JSON.parseObject(response, CouponsListBean.class);
                            List couponsBeanList = bean.getData().getContent();
                            // The dialog appears only when there is at least one coupon.
                            if (couponsBeanList.size() > 0) {
                                ReceiveCouponsDialog receiveCouponsDialog = new ReceiveCouponsDialog(mActivity);
                                receiveCouponsDialog.setCouponsBeanList(couponsBeanList);
                                receiveCouponsDialog.setOnSureButtonClickListener((dialog) ->{
                                    dialog.dismiss();
                                    Intent intent = new Intent(mActivity, CouponsListActivity.class);
                                    startActivity(intent);
                                });
                                receiveCouponsDialog.show();
                            }
                        } else if ("404".equals(baseBean.getCode())) {
                            SPUtils.clear(mActivity);
                            JGApplication.setAccess_token("");
                        }
                    }
                });
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void initListener() {

        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                // Index 3 is the chat tab; the unread dot is shown only when another tab is
                // selected, and selecting the chat tab hides it again.
                if (indext != 3) {
                    mMsgUnread.setVisibility(View.VISIBLE);
                }

            }
        });

        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                // Conversation changes are forwarded as a NewChartBus event for subscribers to
                // refresh.
                EventBus.getDefault().post(new NewChartBus());
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                EventBus.getDefault().post(new NewChartBus());
            }

        });

    }

    /**
     * True while the filter panel mRlMain is shown; back presses close the panel first.
     */
    boolean animationShow;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in order: close the filter panel, else return to the home tab, else
        // require a second press within 1000 ms to exit. Example: a press at t=5000 with
        // timeOver=5000 from an earlier press at t=5000 is refused; a press at t=5600 is 600 ms
        // later, so it falls through to super and exits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (animationShow) {
                outAnimation();
                // Returning without calling super keeps the default back handling from finishing
                // the activity.
                return false;
            } else if (indext != 0) {
                radioGroupShow(0);
                return false;
            } else {
                //获取本次按键时间
                timeNow = System.currentTimeMillis();
                //比较两次按键时间差
                if ((timeNow - timeOver) > 1000) {
                    ToastUtil.showShort("再次返回退出程序");
                    //更新时间
                    timeOver = timeNow;
                    //不退出程序
                    return false;
                } else {
                    System.gc();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    //俩次点击的时间差
    private long timeOver = 0;
    private long timeNow = 0;

    /**
     * Back presses that reach here still close the filter panel before leaving.
     */
    @Override
    public void onBackPressed() {
        if (animationShow) {
            outAnimation();
        } else {
            super.onBackPressed();
        }
    }

    String district;
    String minAge;
    String maxAge;
    String minHeight;
    String maxHeight;
    String workingAndLivingIn;
    String maritalStatus;
    String annualIncome = "";

    /**
     * The stored value is the item text itself, so changing the wording or order here makes saved
     * values lose their preselection.
     */
    String[] annualIncomeArray = {"10W以下", "10W～20W", "20W～30W", "30W～50W", "50W～100W", "100W以上"};
    String[] maritalStatusArray = {"未婚，不接受离异", "未婚，可接受离异", "离异无孩", "离异有小孩，跟对方", "离异有小孩，跟自己"};

    /**
     * Restores the saved filter from preferences before sliding the panel in. Age text is set only
     * when maxAge is present and height only when minHeight is; the district text is always set,
     * even to empty. The income, marital and working texts are not refilled here.
     */
    public void inAnimator() {

        district = (String) SPUtils.get(mActivity, "district1", "");
        minAge = (String) SPUtils.get(mActivity, "minAge", "");
        maxAge = (String) SPUtils.get(mActivity, "maxAge", "");
        minHeight = (String) SPUtils.get(mActivity, "minHeight", "");
        maxHeight = (String) SPUtils.get(mActivity, "maxHeight", "");
        workingAndLivingIn = (String) SPUtils.get(mActivity, "workingAndLivingIn", "");
        maritalStatus = (String) SPUtils.get(mActivity, "maritalStatus", "");
        annualIncome = (String) SPUtils.get(mActivity, "annualIncome", "");

        if (StringUtils.isNotEmpty(maxAge)) {
            mTvOtherAge.setText(minAge + "岁-" + maxAge + "岁");
        }
        if (StringUtils.isNotEmpty(minHeight)) {
            mTvOtherHeight.setText(minHeight + "-" + maxHeight);
        }
        mTvDistrict.setText(district);

        mRlMain.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.inFromBottomAnimation(this);
        mLlMineRelease.setAnimation(animation);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500);
        animation.start();

        // Set once the panel is visible so back handling and outAnimation know to close it.
        animationShow = true;
    }

    /**
     * Clears fields and texts only; stored preferences keep their values until determine saves
     * again.
     */
    private void resetting() {
        district = "";
        minAge = "";
        maxAge = "";
        minHeight = "";
        maxHeight = "";
        workingAndLivingIn = "";
        maritalStatus = "";
        annualIncome = "";
        mTvOtherAge.setText("");
        mTvOtherHeight.setText("");
        mTvAnnualIncome.setText("");
        mTvDistrict.setText("");
        mTvWorkingAndLivingIn.setText("");
        mTvMaritalStatus.setText("");
    }

    /**
     * Guarded by the flag, so repeated calls do nothing. The panel is hidden straight after the
     * animation starts.
     */
    private void outAnimation() {
        if (animationShow) {
            animationShow = false;
            Animation animation = AnimationUtils.outToBottomAnimation(this);
            mLlMineRelease.setAnimation(animation);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(500);
            animation.setFillAfter(false);
            animation.start();
            mRlMain.setVisibility(View.GONE);
        }
    }

    /**
     * authentica stays null until getAuthentica has answered, or when the certification module is
     * off.
     */
    private void nameAuthentication(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("baseBean", authentica);
        UiManager.startActivity(mActivity, PersonalCertificationActivity.class, bundle);
    }

    /**
     * Only the group and chat tabs require a login check before switching.
     */
    @OnClick({R.id.id_ll_other_height,R.id.id_ll_other_working_life, R.id.id_btn_resetting, R.id.id_btn_determine,
            R.id.id_ll_mine, R.id.id_ll_chat, R.id.id_ll_dynamic, R.id.id_btn_cancellation, R.id.id_ll_home_page,
            R.id.id_ll_chat_group, R.id.id_ll_marital_status, R.id.id_ll_registered_residence, R.id.id_ll_name_authentication,
            R.id.id_ll_annual_income, R.id.id_ll_other_age, R.id.id_iv_close_authentication})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.id_ll_home_page:
                //主界面
                radioGroupShow(0);
                break;
            case R.id.id_ll_chat_group:
                //群聊
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    radioGroupShow(1);
                }
                break;
            case R.id.id_ll_dynamic:
                //动态
                radioGroupShow(2);
                break;
            case R.id.id_ll_chat:
                //聊天
                if (CheckLoginDialog.againJudgeLogin(mActivity, "请先登录/注册了再查看信息。")) {
                    radioGroupShow(3);
                }
                break;
            case R.id.id_ll_mine:
                //我
                radioGroupShow(4);
                break;
            case R.id.id_btn_resetting:
                resetting();
                break;
            case R.id.id_ll_name_authentication:
                nameAuthentication();
                break;
            case R.id.id_ll_other_age:
                selectAge();
                break;
            case R.id.id_ll_other_height:
                otherSelectStature(mTvOtherHeight);
                break;
            case R.id.id_btn_determine:
                determine();
                break;
            case R.id.id_ll_other_working_life:
                selectAddress(mTvWorkingAndLivingIn);
                break;
            case R.id.id_ll_registered_residence:
                selectAddress(mTvDistrict);
                break;
            case R.id.id_ll_annual_income:
                selectAnnualIncome(mTvAnnualIncome);
                break;
            case R.id.id_ll_marital_status:
                selectMaritalStatus(mTvMaritalStatus);
                break;
            case R.id.id_btn_cancellation:
                outAnimation();
                break;
            case R.id.id_iv_close_authentication:
                // Closing from this dialog hides the banner for this screen only; it shows again
                // whenever getAuthentica gets a non-"000" code.
                GeneralDialog generalDialog = new GeneralDialog(mActivity, android.R.style.Theme_InputMethod);
                generalDialog.setContentTxt("您还未完成实名认证？");
                generalDialog.setYesTxt("去认证");
                generalDialog.setCureTxt("关闭");
                generalDialog.setOnCureButtonClickListener((dialog) -> {
                    dialog.dismiss();
                    mRlNameAuthentication.setVisibility(View.GONE);
                });
                generalDialog.setOnSureButtonClickListener((dialog) -> {
                    nameAuthentication();
                });
                generalDialog.show();
                break;
        }
    }

    /**
     * District and working area come from the view texts because selectAddress only sets text; the
     * other values come from the fields the dialogs fill. The district is stored under "district1"
     * but passed on as "district".
     */
    private void determine() {
        district = mTvDistrict.getText().toString().trim();
        workingAndLivingIn = mTvWorkingAndLivingIn.getText().toString().trim();

        SPUtils.put(mActivity, "district1", district);
        SPUtils.put(mActivity, "minAge", minAge);
        SPUtils.put(mActivity, "maxAge", maxAge);
        SPUtils.put(mActivity, "minHeight", minHeight);
        SPUtils.put(mActivity, "maxHeight", maxHeight);
        SPUtils.put(mActivity, "workingAndLivingIn", workingAndLivingIn);
        SPUtils.put(mActivity, "maritalStatus", maritalStatus);
        SPUtils.put(mActivity, "annualIncome", annualIncome);

        Bundle bundle = new Bundle();
        bundle.putString("district", district);
        bundle.putString("minAge", minAge);
        bundle.putString("maxAge", maxAge);
        bundle.putString("minHeight", minHeight);
        bundle.putString("maxHeight", maxHeight);
        bundle.putString("workingAndLivingIn", workingAndLivingIn);
        bundle.putString("maritalStatus", maritalStatus);
        bundle.putString("annualIncome", annualIncome);
        UiManager.startActivity(mActivity, QueryUserActivity.class, bundle);
    }

    //选择年龄
    private void selectAge() {
        SlidingPriceBarDialog selectAgeDialog = new SlidingPriceBarDialog(mActivity);
        // Age range 24 to 80; the picked values are kept as plain numbers without unit.
        selectAgeDialog.setContentTxt("年龄", "岁", 24, 80);
        selectAgeDialog.setOnRangeValueListener((Min, Max) -> {
            minAge = Min;
            maxAge = Max;
            mTvOtherAge.setText(minAge + "岁-" + maxAge + "岁");
            selectAgeDialog.dismiss();
        });
        selectAgeDialog.show();
    }

    //选择身高
    private void otherSelectStature(TextView textView) {
        SlidingPriceBarDialog stature = new SlidingPriceBarDialog(mActivity);
        stature.setContentTxt("身高", "cm", 150, 200);
        stature.setOnRangeValueListener((Min, Max) -> {
            // Height values keep the unit, for example "160cm", and are saved and passed on in
            // that form, unlike age.
            minHeight = Min + "cm";
            maxHeight = Max + "cm";
            textView.setText(minHeight + "-" + maxHeight);
            stature.dismiss();
        });
        stature.show();
    }

    //选择年收入
    private void selectAnnualIncome(TextView v) {
        // -1 means no item is preselected in the single-choice list.
        int whichItem = -1;

        if (StringUtils.isNotEmpty(annualIncome)) {
            whichItem = getArrayIndext(annualIncomeArray, annualIncome);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("年收入");
        //第一个参数为items 是可选择的项，第二个为选中项索引.
        builder.setSingleChoiceItems(annualIncomeArray, whichItem, (dialog, which) -> {
            annualIncome = annualIncomeArray[which];
            v.setText(annualIncome);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }

    //选择地址
    private void selectAddress(TextView textView) {
        // A new popup is made on every call; the field always points to the latest one, which the
        // picker callback dismisses.
        popupWindow = new PopupWindow(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pop_address_picker, null, false);
        AddressPickerView addressPickerView = view.findViewById(R.id.apvAddress);
        addressPickerView.setOnAddressPickerSure((address, province, city, district) -> {
            textView.setText(address);
            popupWindow.dismiss();
        });
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);        // 设置窗口的宽度
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);        // 设置窗口的高度
        popupWindow.showAsDropDown(textView);
    }

    //选择婚恋状态
    private void selectMaritalStatus(TextView v) {

        int whichItem = -1;

        // Unlike income, the preselection here comes from the shown text, not from the field.
        if (StringUtils.isNotEmpty(v.getText().toString())) {
            whichItem = getArrayIndext(maritalStatusArray, v.getText().toString());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle("选择婚姻状况");
        //第一个参数为items 是可选择的项，第二个为选中项索引.
        builder.setSingleChoiceItems(maritalStatusArray, whichItem, (dialog, which) -> {
            maritalStatus = maritalStatusArray[which];
            v.setText(maritalStatus);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.show();
    }


    /**
     * 获取在数组的位置
     */
    private int getArrayIndext(String[] stringValues, String STR) {
        List<String> strings = Arrays.asList(stringValues);
        return strings.indexOf(STR);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginInBus bus) {
        // 1 after login, 2 to drop the cached user, 3 after logout; other values are ignored.
        switch (bus.getLogin()) {
            case 1:
                //登录赋值
                if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
                    if (configSystem != null && configSystem.getData().isCertificationModule()) {
                        getAuthentica();
                    }
                }

                setInfo();
                break;
            case 2:
                //清空用户信息
                setUserTypeBean(null);
                break;
            case 3:
                //退出登录重置
                ActivityCollector.removeAll(MainActivity.class);
                UiManager.startActivity(mActivity, LoginActivity.class);
                // The home tab is selected again so the next session starts there.
                radioGroupShow(0);
                break;
        }
    }

    /**
     * 获取自己的信息
     */
    private void setInfo() {
        //获取数据
        OkHttpUtils
                .post()
                .url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get"))
                .addHeader("Authorization", "bearer" + JGApplication.getAccess_token())
                .build()
                /**执行**/
                .execute(new StringCallback() {
                    //当请求失败时回调到这里
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtils.i(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i(response);
                        UserDetailsBean bean = JSON.parseObject(response, UserDetailsBean.class);
                        // The cached user is replaced only on success; other codes leave the
                        // previous value.
                        if ("000".equals(bean.getCode())) {

                            setUserTypeBean(bean);
                        } else if ("404".equals(bean.getCode())) {
                            SPUtils.clear(mActivity);
                            JGApplication.setAccess_token("");
                        }
                    }
                });
    }
}
