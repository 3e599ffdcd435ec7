// Stand-in for TUICore's TUILogin: initialises and logs in to the stand-in IM (V2TIMManager).
package com.tencent.qcloud.tuicore;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.interfaces.TUILoginListener;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TUILogin {
    public static final String EVENT_IMSDK_INIT_STATE_CHANGED = "eventIMSDKInitStateChanged";
    public static final String EVENT_SUB_KEY_START_INIT = "eventSubKeyStartInit";

    private static final List<TUILoginListener> LISTENERS = new CopyOnWriteArrayList<>();
    private static boolean initialized;
    private static final V2TIMSDKListener SDK_LISTENER = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            for (TUILoginListener listener : LISTENERS) listener.onKickedOffline();
        }

        @Override
        public void onUserSigExpired() {
            for (TUILoginListener listener : LISTENERS) listener.onUserSigExpired();
        }
    };

    public static void addLoginListener(TUILoginListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    /**
     * The config argument is never read in this stub, whereas TUILogin applies the options it
     * carries, such as the log level, when it initialises the IM SDK.
     */
    public static void login(Context context, int sdkAppId, String userId, String userSig, TUILoginConfig config, TUICallback callback) {
        if (context != null) TUIConfig.setAppContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        if (!initialized) {
            initialized = V2TIMManager.getInstance().initSDK(context, sdkAppId);
            V2TIMManager.getInstance().addIMSDKListener(SDK_LISTENER);
            TUICore.notifyEvent(EVENT_IMSDK_INIT_STATE_CHANGED, EVENT_SUB_KEY_START_INIT, new HashMap<>());
        }
        V2TIMManager.getInstance().login(userId, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public static void logout(TUICallback callback) {
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) callback.onError(code, desc);
            }
        });
    }

    public static void logout(V2TIMCallback callback) {
        V2TIMManager.getInstance().logout(callback);
    }
}
