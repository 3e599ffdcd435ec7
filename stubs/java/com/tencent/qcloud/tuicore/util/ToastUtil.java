// Stand-in for TUICore's ToastUtil.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

public class ToastUtil {
    public static void toastLongMessage(String message) {
        Context context = TUIConfig.getAppContext();
        if (context == null || message == null) return;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
