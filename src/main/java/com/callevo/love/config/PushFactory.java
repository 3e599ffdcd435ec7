/*
 * Static wrappers around TUILogin for IM login and logout, reporting failures only through
 * LogUtils. login builds a signature from the user id with GenerateTestUserSig and sends it with
 * SDK_APPID and AppConfig's login config. logout is reached from JGApplication's logout().
 */
package com.callevo.love.config;

import android.app.Activity;

import com.radish.framelibrary.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public class PushFactory {
    // 腾讯云 IM 的 SDKAppID
    private static final int SDK_APPID = 0;

    public static void setDoNotDisturb() {
    }

    public static void closeDoNotDisturbMode() {
    }

    /**
     * 退出
     */
    public static void logout() {
        // Both outcomes are only logged, so callers carry on without knowing whether logout
        // succeeded.
        TUILogin.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("imsdksuccess");
            }

            @Override
            public void onError(int code, String desc) {
                //返回错误码 code 和错误信息 desc
                LogUtils.i("imsdkfailure, code:" + code + ", desc:" + desc);
            }
        });
    }

    /**
     * 登录
     */
    public static void login(Activity activity, String userId) {
        // The signature comes from GenerateTestUserSig and is built from the user id alone.
        String userSig = GenerateTestUserSig.genTestUserSig(userId);
        // Success does nothing and failure is only logged, so the caller is never told the result.
        TUILogin.login(JGApplication.getInstance(), SDK_APPID, userId, userSig, AppConfig.getLoginConfig(), new TUICallback() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                LogUtils.i("imsdk login failure, code:" + errorCode + ", desc:" + errorMsg);
            }

            @Override
            public void onSuccess() {
            }
        });
    }
}
