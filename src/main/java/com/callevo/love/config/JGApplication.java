/*
 * Sets up process-wide state for the app. A static block registers default pull-to-refresh header
 * and footer creators when the class loads, and onCreate stores the instance in the static context
 * field and installs a shared OkHttp client. init() registers the WeChat API, applies a VM policy
 * and wires IM configuration, a login listener and crash-report setup. Access and refresh tokens
 * live in SPUtils preferences behind static accessors that need context to be set. The listener's
 * kick-off and expiry paths both end in logout(), which clears those tokens and other local state.
 */
package com.callevo.love.config;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.callevo.love.MainActivity;
import com.callevo.love.R;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.utlis.BrandUtil;
import com.callevo.love.utlis.http.TokenInterceptor;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public class JGApplication extends BaseApplication {


    /**
     * Shared and mutable by any caller; 60 * 1000 gives 60000 milliseconds.
     */
    public static long millisUntilFinished = 60 * 1000;  //倒计时60秒，这里的1000即为1秒

    public static String timeId = "";

    public static int IMAGE_ITEM_ADD = -1;//添加数据项

    public static int indext;


    /**
     * The same id goes to createWXAPI and to registerApp in initview, so changing it here changes
     * both.
     */
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";

    static {
        //设置SmartRefreshLayout的默认头布局
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //全局设置（优先级最低）
            // 全局固定的主题颜色// 这里是下拉刷新的两个颜色
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            // Sets the layout's primary colors, then returns a new ClassicsHeader for that layout.
            return new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
        //设置SmartRefreshLayout的默认尾部布局
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate));
    }

    // 获取ApplicationContext
    public static JGApplication context;

    /**
     * Returns the instance stored by onCreate, so it is null until onCreate has run.
     */
    public static synchronized JGApplication getInstance() {
        return context;
    }

    /**
     * Returns an empty string when nothing has been saved. It reads through the static context, so
     * onCreate must have run first.
     */
    public static String getRefresh_token() {
        return SPUtils.get(context, "refresh_token", "");
    }

    /**
     * logout() passes an empty string here to clear the saved value.
     */
    public static void setRefresh_token(String code) {
        SPUtils.put(context, "refresh_token", code);
    }


    /**
     * 获取账号登录token
     * 登录返回的access_token
     */
    public static String getAccess_token() {
        // Follows the same rules as the refresh token: an empty string when absent, and context
        // must already be set.
        return SPUtils.get(context, "access_token", "");
    }

    /**
     * 设置登录token
     */
    public static void setAccess_token(String code) {
        SPUtils.put(context, "access_token", code);
    }

    /**
     * Null until initview() runs from init().
     */
    public static IWXAPI WX_API;

    /**
     * 全局SD卡路径
     */
    public String SDPATH() {
        // Appends a fixed subpath that ends in a slash to the app's external files directory, so
        // callers can add a file name directly.
        return getInstance().getExternalFilesDir("") + "/uploadImage/jqjWastepaper/Images/";
    }

    public static final String POSITION = "position";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getInstance() and the token accessors work for everything that runs
        // after this point.
        this.context = this;
        setOkHttpUtils();
    }

    /**
     * Runs WeChat registration first, then the VM policy, then the IM setup chain.
     */
    public void init() {
        initview();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        initV2TIMSDKConfig();

    }

    private void initV2TIMSDKConfig() {
        // Runs before the listener and crash setup, so AppConfig.DEMO_VERSION_NAME already holds
        // its value when the Bugly callback reads it.
        initIMDemoAppInfo();
        initLoginStatusListener();
        initBugly();
    }

    /**
     * A single final instance, which initLoginStatusListener hands to TUILogin.
     */
    private final TUILoginListener loginStatusListener = new TUILoginListener() {
        @Override
        public void onKickedOffline() {
            ToastUtil.toastLongMessage(JGApplication.getInstance().getString(R.string.repeat_login_tip));
            // Clears local login state right after the toast. logout() also asks the IM SDK to log
            // out, through PushFactory.
            logout();
        }

        @Override
        public void onUserSigExpired() {
            ToastUtil.toastLongMessage(JGApplication.getInstance().getString(R.string.expired_login_tip));
            //登录 userSig 过期，退出 IM 登录并清理本地登录状态
            TUILogin.logout(new TUICallback() {
                @Override
                public void onSuccess() {
                    logout();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    logout();
                }
            });
        }
    };

    /**
     * 初始化登陆事件
     */
    public void initLoginStatusListener() {
        TUILogin.addLoginListener(loginStatusListener);
    }

    private void logout() {
        // Posts a LoginInBus carrying 3 before any local state is cleared.
        EventBus.getDefault().post(new LoginInBus(3));
        // Wipes every stored preference. The two token setters below then write empty strings back
        // under their keys.
        SPUtils.clear(this);
        PushFactory.logout();
        PushFactory.setDoNotDisturb();
        setAccess_token("");
        // Drops the user type cached on MainActivity.
        MainActivity.setUserTypeBean(null);
        setRefresh_token("");
    }

    private void initBugly() {
        // Crash reporting starts only when TUICore raises this IM init event after registration.
        // Until that happens, nothing is set up.
        TUICore.registerEvent("eventIMSDKInitStateChanged", "eventSubKeyStartInit", (key, subKey, param) -> {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
            strategy.setAppVersion(AppConfig.DEMO_VERSION_NAME);
            strategy.setDeviceModel(BrandUtil.getBuildModel());
            CrashReport.initCrashReport(getApplicationContext(), "", true, strategy);
        });
    }

    private void initIMDemoAppInfo() {
        TUIConfig.setTUIHostType(0);
        if (TextUtils.equals("basic", "international")) {
            AppConfig.DEMO_FLAVOR_VERSION = "international";
        }

        AppConfig.DEMO_VERSION_NAME = "1.0";
    }

    private void setOkHttpUtils() {
        // 10000 ms gives 10 second connect and read timeouts, and every request passes through
        // TokenInterceptor. No redirect is followed, so 3xx responses reach the caller as they
        // are.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new TokenInterceptor())
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        // Makes this client the one OkHttpUtils uses for all later requests.
        OkHttpUtils.initClient(client);
    }

    private void initview() {
        WX_API = WXAPIFactory.createWXAPI(this, WECHAT_APPID);//初始化appid
        // 注册
        WX_API.registerApp(WECHAT_APPID);
    }


    // 分包
    @Override
    public void attachBaseContext(Context base) {
        // Installs the secondary dex files during attach, before onCreate runs, so classes stored
        // in them can load afterwards.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
}
