// Stand-in for the maker's framework library toast helper.
package com.radish.framelibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.radish.framelibrary.base.BaseApplication;

public class ToastUtil {

    private static Toast toast;

    private static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Runnable task = () -> {
            if (toast != null) {
                toast.cancel();
            }
            toast = Toast.makeText(appContext, message, duration);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    /** Short toast through the application context. */
    public static void showShort(String message) {
        show(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    public static void toastLongMessage(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    /** A fresh short toast that does not replace the current one. */
    public static void showMakeTextShort(Context context, String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
        }
    }
}
