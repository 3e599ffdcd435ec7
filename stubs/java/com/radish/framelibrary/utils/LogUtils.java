// Stand-in for the maker's framework library log helper.
package com.radish.framelibrary.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
