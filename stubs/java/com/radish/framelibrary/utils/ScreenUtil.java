// Stand-in for the maker's framework library screen-metrics helper.
package com.radish.framelibrary.utils;

import android.content.Context;

public class ScreenUtil {

    /** Display width in pixels. */
    public static int getDisplayWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
