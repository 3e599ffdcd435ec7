/*
 * Runs the launch screen: it fetches the system configuration, gets privacy-agreement consent,
 * then checks for launch ads and logs in before leaving for the ad or main screen. The config
 * request's callbacks and taps on the background both call setBootSpring, which either starts the
 * app or shows the consent dialogs, each of which can also call startApp. The appStarted flag lets
 * only the first startApp call proceed. After that the chain runs getParameter, then isCheckAd
 * over the network, then loginIn. When saved credentials exist, the final navigation waits for a
 * LoginInBus event.
 */
package com.callevo.love.ui.activity.other;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.AccessRecord;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.entity.BaseBean;
import com.callevo.love.entity.ConfigSystem;
import com.callevo.love.entity.advertisement.AdvertisementBean;
import com.callevo.love.entity.advertisement.RandomAdvertisementListBean;
import com.callevo.love.utlis.GetNetype;
import com.callevo.love.utlis.LogInUtils;
import com.callevo.love.utlis.SharedPreferencesHelper;
import com.callevo.love.view.dialog.MyDialog;
import com.permissionx.guolindev.PermissionX;
import com.radish.framelibrary.base.BaseActivity;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {
    View mWelcomeBg;
    private String mNeverNotify;
    private final boolean access= false;
    /**
     * Holds "1" when a launch ad should be shown and "" otherwise; loginIn and Event read it to
     * choose between the ad screen and the main screen.
     */
    private String isCheckAd="";
    private boolean checkAd = false;
    /**
     * Stays null if the config request fails or has not returned yet, so each reader checks it for
     * null first.
     */
    ConfigSystem configSystem;
    private boolean configSystemGet = false;
    /**
     * Set on the first startApp call so that a repeated trigger from a dialog, the background tap
     * or the config callback cannot run the launch chain twice.
     */
    private boolean appStarted = false;
    /**
     * Ad list from the last successful ad response; it is only copied when isCheckAd is "1", and
     * that value is only set when this list is non-null and non-empty.
     */
    private List<AdvertisementBean> content;

    @Override
    protected int initLayout() {
        // The translucent status flag is added here because initLayout runs before the layout is
        // inflated.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        return R.layout.activity_welcome;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // The config request starts first; its callbacks call setBootSpring even on failure, so
        // the launch does not depend on a tap.
        getConfigSystem();
        mWelcomeBg = findView(R.id.id_welcome_bg);
        // A tap can reach setBootSpring before the config arrives, so configSystem may still be
        // null there.
        mWelcomeBg.setOnClickListener(v->{
            setBootSpring();
        });
    }

    private void setBootSpring() {
        // Agreement version the user last saw, or 0 if none is stored.
        int privacyAgreementCode= (int) SPUtils.get(mActivity,"privacyAgreementCode",0);
        // The new server version is saved before the comparison, but the comparison below still
        // uses the old local value, so a changed version still forces the dialog once.
        if (this.configSystem!=null&&this.configSystem.getData().getPrivacyAgreementCode() != privacyAgreementCode){
            SPUtils.put(mActivity,"privacyAgreementCode",this.configSystem.getData().getPrivacyAgreementCode());
        }
         // Starts directly only if consent was given before and the version matches, or no config
         // is available; for example stored 2 and server 3 resets consent and shows the dialog.
         if (SharedPreferencesHelper.getRegistrationID()&&(this.configSystem==null||this.configSystem.getData().getPrivacyAgreementCode() == privacyAgreementCode)){
             startApp();
         }else {
             SharedPreferencesHelper.saveRegistrationId(false);
             showTipsDialog();
         }
    }

    /**
     * 首次提示弹框
     */
    private void showTipsDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_show_protocol, null);
        // The content view is inflated by hand so the buttons and message can be looked up on it
        // before showing.
        MyDialog dialog = new MyDialog(this,0,0, inflate, R.style.DialogTheme);
        TextView tvMsg = inflate.findViewById(R.id.tvMsg);
        TextView btnNeg = inflate.findViewById(R.id.btn_neg);
        TextView btnPos = inflate.findViewById(R.id.btn_pos);
        btnPos.setOnClickListener(v->{
            //同意
            SharedPreferencesHelper.saveRegistrationId(true);
            dialog.dismiss();
            startApp();
        });
        // Declining does not exit at once; it opens a second confirmation where only the negative
        // choice finishes the activity.
        btnNeg.setOnClickListener(v -> {
            //不同意时再次确认
            showOKPrivacyDialog();
            dialog.dismiss();
        });
        //创建文本
        SpannableStringBuilder spannable = new SpannableStringBuilder("你可通过阅读完整版《用户服务协议》和《隐私政策》了解全部的条款内容。");
        //设置指定位置文字的点击事件
        spannable.setSpan(new TextAgreementClick(mActivity), 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new TextPrivacyClick(this), 18, 24, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpans.
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colour a span would otherwise flash when pressed.
        tvMsg.setHighlightColor(getResources().getColor(R.color.transparent));
        tvMsg.setText(spannable);
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * 拒绝协议后的二次确认弹框
     */
    private void showOKPrivacyDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_show_protocol1, null);
        MyDialog dialog = new MyDialog(this,0,0, inflate, R.style.DialogTheme);
        TextView btnNeg = inflate.findViewById(R.id.btn_neg);
        TextView btnPos = inflate.findViewById(R.id.btn_pos);
        btnPos.setOnClickListener(v->{
            //同意
            SharedPreferencesHelper.saveRegistrationId(true);
            dialog.dismiss();
            startApp();
        });
        // Refusing a second time finishes the activity without starting the app.
        btnNeg.setOnClickListener(v->{
            dialog.dismiss();
            finish();
        });
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * 权限说明弹框
     */
    private void permissionOkDialog() {
        View inflate = getLayoutInflater().inflate(R.layout.dialog_show_protocol2, null);
        MyDialog dialog = new MyDialog(this,0,0, inflate, R.style.DialogTheme);
        TextView btnNeg = inflate.findViewById(R.id.btn_neg);
        TextView btnPos = inflate.findViewById(R.id.btn_pos);
        // Accepting records consent and asks for storage permission; declining skips the request
        // and starts the app anyway.
        btnPos.setOnClickListener(v->{
            //同意
            SharedPreferencesHelper.saveRegistrationId(true);
            dialog.dismiss();
            permission();
        });
        btnNeg.setOnClickListener(v->{
            dialog.dismiss();
            startApp();
        });
        dialog.setCancelable(true);
        dialog.show();
    }
    /**
     * 请求存储读写权限，无论结果如何都继续启动。
     */
    private void permission() {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The callback ignores allGranted and the lists, so startApp runs whether the permissions
        // were granted or denied.
        PermissionX.init(this)
                .permissions(permissionList)
                .request(((allGranted, grantedList, deniedList) -> {
                    startApp();
                }));
    }

    private void startApp() {
        if (appStarted) {
            return;
        }
        appStarted = true;
        JGApplication.getInstance().init();
        // The power-permission flag is cleared the first time, so later launches take the else
        // branch; both branches run the same two steps.
        if (SharedPreferencesHelper.getPowerPermission()){
            SharedPreferencesHelper.savePowerPermission(false);
            getPermissions();
        }else {
            getParameter();
            checkUpdate();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initBundle() {

    }
    private void getConfigSystem() {
        LogUtils.i("getConfigSystem：" + InterfaceUrl.getInterfaceUrl("/config/system/get"));
        OkHttpUtils.get().url(InterfaceUrl.getInterfaceUrl("/config/system/get"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure configSystem stays null, which setBootSpring treats as no
                        // version change.
                        LogUtils.e("开机系统配置"+e.getMessage());
                        configSystemGet = true;
                        setBootSpring();
                    }
                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.i("开机系统配置"+response);
                        // The response is parsed without a code check; setBootSpring then reads
                        // getData() from it.
                        configSystem = JSON.parseObject(response, ConfigSystem.class);
                        configSystemGet = true;
                        setBootSpring();
                    }
                });
    }
    /**
     * Colours the agreement title and removes its underline; a click opens the web screen with the
     * agreement page.
     */
    private class TextAgreementClick extends ClickableSpan {
        Activity mActivity;
        public TextAgreementClick(Activity activity) {
            this.mActivity = activity;
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "用户服务协议")
                    .putExtra("url", InterfaceUrl.getInterfaceUrl("//userConsentTerms.html")));
        }

    }
    /**
     * Same styling as the agreement span, but opens the privacy policy page.
     */
    private class TextPrivacyClick extends ClickableSpan {
        Activity mActivity;
        public TextPrivacyClick(Activity activity) {
            this.mActivity = activity;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FE6735"));
            ds.setUnderlineText(false);
        }
        @Override
        public void onClick(View widget) {
            startActivity(new Intent(mActivity, MyWebActivity.class)
                    .putExtra("name", "隐私政策")
                    .putExtra("url", InterfaceUrl.getInterfaceUrl("//privacyPolicy.html")));
        }
    }
    //广告检测
    private void isCheckAd() {
        // Requests up to 3 random ads for position 8.
        Map<String,String> params = new HashMap<>();
        params.put("adPosition", "8");
        params.put("size", "3");
        OkHttpUtils.get()
                .url(InterfaceUrl.getInterfaceUrl("/ad/getRandomAd"))
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed ad request keeps isCheckAd at its default "" and still
                        // continues to login, so a network error only skips the ad.
                        LogUtils.i("广告列表" + e.toString());
                        checkAd = true;
                        loginIn();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            LogUtils.i("广告列表" + response);
                            BaseBean baseBean = JSON.parseObject(response, BaseBean.class);
                            // Only code "000" counts as success; the response is then parsed a
                            // second time as the typed ad list.
                            if ("000".equals(baseBean.getCode())) {
                                RandomAdvertisementListBean baseBean1 = JSON.parseObject(response, RandomAdvertisementListBean.class);
                                content =  baseBean1.getData();
                                if (content != null && content.size() > 0) {
                                    isCheckAd = "1";
                                    // If the user has already viewed the banner, the ad is hidden
                                    // again until enough days have passed since ActiveTime.
                                    if (SharedPreferencesHelper.getBannerView("ActivePosition")){
                                        long bannerViewTime= SharedPreferencesHelper.getBannerViewTime("ActiveTime");
                                        // Milliseconds are turned into fractional days: 36 hours
                                        // gives 1.5.
                                        float day=(float)(System.currentTimeMillis() - bannerViewTime)/1000/60/60/24;
                                        int adBlockDays= configSystem == null ? 0 : configSystem.getData().getAdBlockDays();
                                        // A configured block of 0 falls back to 3 days; with that
                                        // default, 1.5 days hides the ad and 4 days shows it.
                                        if (day>(adBlockDays==0?3:adBlockDays)){
                                            isCheckAd = "1";
                                        }else {
                                            isCheckAd = "";
                                        }
                                    }
                                }
                            } else {
                                isCheckAd = "";
                            }
                            loginIn();
                        } catch (Exception e) {
                            e.printStackTrace();
                            isCheckAd = "";
                            loginIn();
                        }
                    }
                });
    }
    /**
     * Runs the same steps as the normal start path.
     */
    private void getPermissions() {
            getParameter();
            checkUpdate();
    }

    /**
     * Despite the method name, this only starts the ad check, which leads on to login.
     */
    private void checkUpdate() {
        LogUtils.i("checkUpdate");
        isCheckAd();
    }

    /**
     * 获取设备参数
     */
    private void getParameter() {
        // Fills the static AccessRecord fields with network type, SDK level and brand plus model,
        // for other code to read.
        AccessRecord.networkType = GetNetype.getNetype(WelcomeActivity.this);
        AccessRecord.systemVersion = Build.VERSION.SDK_INT + "";
        AccessRecord.phonemodel = (Build.BRAND + Build.MODEL);
    }

    private void loginIn() {
        String password = (String) SPUtils.get(WelcomeActivity.this, "password", "");
        String username = (String) SPUtils.get(WelcomeActivity.this, "username", "");
        // With stored credentials this method does not navigate itself; the screen is left from
        // Event when a LoginInBus with login 1 arrives.
        if (!"".equals(password) && !"".equals(username)) {
            LogInUtils.login(WelcomeActivity.this, username, password, 1);
        } else {
            if ("1".equals(isCheckAd)) {
                // The list is copied into an ArrayList so it can be put into the Intent as a
                // Serializable extra.
                ArrayList<AdvertisementBean> advertisement = new ArrayList<>();
                advertisement.addAll(content);
                startActivity(new Intent(WelcomeActivity.this, ActiveAdActivity.class).putExtra("content", advertisement).putExtra("configSystem", configSystem));
                finish();
            } else {
                try {
                    // Waits half a second before opening the main screen when there is no ad and
                    // no saved login.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class).putExtra("configSystem",configSystem));
                finish();
            }
        }
    }

    @Override
    protected boolean registerEventBus() {
        // Returning true registers this activity with EventBus, which Event needs.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(LoginInBus bus) {
        // Only login value 1 navigates; any other value leaves the welcome screen open.
        if (bus != null && bus.getLogin() == 1) {
            if ("1".equals(isCheckAd)) {
                ArrayList<AdvertisementBean> advertisement = new ArrayList<>();
                advertisement.addAll(content);
                startActivity(new Intent(WelcomeActivity.this, ActiveAdActivity.class).putExtra("content", advertisement).putExtra("configSystem", configSystem));
                finish();
            } else {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class).putExtra("configSystem",configSystem));
                finish();
            }
        }

    }
}
