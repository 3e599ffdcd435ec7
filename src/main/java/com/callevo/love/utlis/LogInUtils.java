/*
 * Logs the user in with a password token request, then loads the profile and reports device
 * details once a token is obtained. login posts the credentials and, on success, stores both
 * tokens in JGApplication, saves the credentials, posts a LoginInBus event, calls setInfo and then
 * closes or opens screens according to its where code. setInfo reads the token stored by login to
 * build its bearer headers, so it must run after the tokens are set. On a response without a
 * token, login either posts the login event (where 1) or shows the server's error, sending an
 * unknown user to registration with the typed credentials.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.callevo.love.MainActivity;
import com.callevo.love.bus.LoginInBus;
import com.callevo.love.config.AccessRecord;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.config.JGApplication;
import com.callevo.love.config.PushFactory;
import com.callevo.love.entity.ErrorBean;
import com.callevo.love.entity.user.LoginBean;
import com.callevo.love.entity.user.UserDetailsBean;
import com.callevo.love.ui.activity.user.LoginActivity;
import com.callevo.love.ui.activity.user.RegisterActivity;
import com.callevo.love.utlis.http.HttpClient;
import com.radish.framelibrary.base.BaseApplication;
import com.radish.framelibrary.utils.AppManager;
import com.radish.framelibrary.utils.LogUtils;
import com.radish.framelibrary.utils.NetUtils;
import com.radish.framelibrary.utils.PackageUtils;
import com.radish.framelibrary.utils.SPUtils;
import com.radish.framelibrary.utils.StringUtils;
import com.radish.framelibrary.utils.ToastUtil;
import com.radish.framelibrary.utils.UiManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class LogInUtils {


    private static int type;


    /**
     * The where code picks the screen flow on each outcome: 1 goes to MainActivity even when the
     * request fails, and 0, 3 and 4 close or replace screens after success. Results arrive only
     * through the callback, so the method returns before any of this happens.
     */
    public static void login(Activity context, String username, String password, int where) {
        type = where;
        Map<String, String> params = new HashMap<>();
        // The token request is a password grant: grant_type pwd_type plus the raw username and
        // password as form fields.
        params.put("grant_type", "pwd_type");
        params.put("username", username);
        params.put("password", password);
        LogUtils.i(InterfaceUrl.getInterfaceUrl("/oauth/token"));
        HttpClient.getInstance().post(InterfaceUrl.getInterfaceUrl("/oauth/token"), params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.i(e.toString());

                if (where == 1) {
                    //请求失败时仍进入主页
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    context.finish();
                } else {
                    // The toast is posted through runOnUiThread so it is shown on the main thread,
                    // whatever thread the callback runs on.
                    context.runOnUiThread(() -> ToastUtil.showShort(context, "网络不可用，请检查网络"));
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into data because it is parsed twice, first as LoginBean
                // and, on failure, again as ErrorBean.
                String data = response.body().string();
                LoginBean loginBean = JSON.parseObject(data, LoginBean.class);
                // A missing or empty access token is the failure case, whatever the HTTP status
                // was.
                if (StringUtils.isEmpty(loginBean.getAccess_token())) {
                    SPUtils.clear(context);
                    if (where == 1) {
                        // For where 1 a failed login still posts LoginInBus(1), the same event a
                        // successful login posts.
                        EventBus.getDefault().post(new LoginInBus(1));
                    } else {
                        ErrorBean errorBean = JSON.parseObject(data, ErrorBean.class);
                        context.runOnUiThread(() -> {
                            // Only this exact server description sends the user to
                            // RegisterActivity; any other description is shown as a toast
                            // unchanged.
                            if ("用户不存在".equals(errorBean.getError_description())) {
                                ToastUtil.showShort(context, "用户不存在，请先注册");
                                Bundle bundle = new Bundle();
                                bundle.putString("username", username);
                                bundle.putString("password", password);
                                UiManager.startActivity(context, RegisterActivity.class, bundle);

                            } else {
                                ToastUtil.showShort(context, errorBean.getError_description());
                            }
                        });

                    }
                } else {
                    // The tokens must be stored before setInfo runs, because setInfo reads the
                    // access token to build its Authorization headers.
                    JGApplication.setRefresh_token(loginBean.getRefresh_token());
                    JGApplication.setAccess_token(loginBean.getAccess_token());
                    SPUtils.put(context, "username", username);
                    SPUtils.put(context, "password", password);
                    EventBus.getDefault().post(new LoginInBus(1));
                    //获取用户信息
                    setInfo(context);
                    // Cases 0 and 3 close the calling screen, 3 also closes the tracked
                    // LoginActivity, 4 swaps the caller for MainActivity, and 1, 2 or any other
                    // value leave the screens as they are.
                    switch (where) {
                        case 0:
                            context.finish();
                            break;
                        case 1:
                            break;
                        case 2:
                            break;
                        case 3:
                            context.finish();
                            // requireNonNull throws if AppManager holds no LoginActivity, so case
                            // 3 expects one to be open behind the caller.
                            Objects.requireNonNull(AppManager.getAppManager().getActivity(LoginActivity.class)).finish();
                            break;
                        case 4:
                            Intent intent = new Intent(context, MainActivity.class);
                            context.startActivity(intent);
                            context.finish();
                            break;
                    }
                }


            }
        });

    }


    /**
     * Sends two independent requests: a profile fetch whose result is copied into SPUtils and the
     * push setup, and a device report whose reply is only logged. Errors of both are only logged,
     * and neither notifies the caller.
     */
    public static void setInfo(Activity context) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            // The header value is the word bearer joined directly to the token; with no token the
            // request goes out without the header.
            postFormBuilder.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder.url(InterfaceUrl.getInterfaceUrl("/user/userInfo/get")).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
                UserDetailsBean userDetailsBean = JSON.parseObject(response, UserDetailsBean.class);
                try {
                    // Only the code "000" counts as success; any other code leaves the stored
                    // profile and push settings as they were.
                    if ("000".equals(userDetailsBean.getCode())) {
                        UserDetailsBean.DataBean bean = userDetailsBean.getData();
                        MainActivity.setUserTypeBean(userDetailsBean);
                        SPUtils.put(context, "avatarUrl", bean.getAvatarUrl());
                        SPUtils.put(context, "name", bean.getName());
                        SPUtils.put(context, "gender", bean.getGender());
                        SPUtils.put(context, "height", bean.getHeight());
                        SPUtils.put(context, "district", bean.getDistrict());
                        SPUtils.put(context, "phone", bean.getPhone());
                        SPUtils.put(context, "birthday", bean.getBirthday());
                        SPUtils.put(context, "zodiac", bean.getZodiac());
                        // The same name and phone values are also stored under the userName and
                        // userPhone keys, so both key pairs stay in step.
                        SPUtils.put(context, "userId", bean.getUserId());
                        SPUtils.put(context, "userName", bean.getName());
                        SPUtils.put(context, "userPhone", bean.getPhone());
                        SPUtils.put(context, "invitationCode", bean.getInvitationCode());
                        PushFactory.login(context, bean.getUserId());
                        // screen_gender is only overwritten when the profile has a gender, so an
                        // empty gender keeps the earlier value.
                        if (StringUtils.isNotEmpty(bean.getGender())) {
                            SPUtils.put(context, "screen_gender", bean.getGender());
                        }
                        // Personalized recommendation on turns the push do-not-disturb mode off,
                        // and off turns it on.
                        if (userDetailsBean.getData().getPersonalizedRecommendationStatus()) {
                            PushFactory.closeDoNotDisturbMode();
                        } else {
                            PushFactory.setDoNotDisturb();
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        // Collects the app version, device model, OS release, network type and system version for
        // the device report.
        Map<String, String> params = new HashMap<>();
        params.put("appVersion", PackageUtils.getVersionName(context));
        params.put("mobilePlate", AccessRecord.phonemodel);
        params.put("mobileSystem", Build.VERSION.RELEASE);
        params.put("netType", AccessRecord.networkType);
        params.put("systemVersion", AccessRecord.systemVersion);
        LogUtils.i(params.toString());
        // This network check comes after the profile request has already been sent, so only the
        // device report is skipped when offline.
        if (!NetUtils.isNetAvailable(BaseApplication.getInstance())) {
            try {
                ToastUtil.showLong(BaseApplication.getInstance(), "网络不可用，请检查网络");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        PostFormBuilder postFormBuilder1 = OkHttpUtils.post();
        if (StringUtils.isNotEmpty(JGApplication.getAccess_token())) {
            postFormBuilder1.addHeader("Authorization", "bearer" + JGApplication.getAccess_token());
        }
        postFormBuilder1.url(InterfaceUrl.getInterfaceUrl("/login/getLogin")).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtils.i(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                LogUtils.i(response);
            }
        });

    }


}
