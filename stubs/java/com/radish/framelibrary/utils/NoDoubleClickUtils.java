// Stand-in for the maker's framework library repeated-click guard.
package com.radish.framelibrary.utils;

import android.os.SystemClock;

public class NoDoubleClickUtils {

    private static final long MIN_INTERVAL = 1000;
    private static long lastClickTime;

    /** True when the previous accepted click was less than a second ago. */
    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
