package com.callevo.love.utlis.share;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录分享结果：分享次数和最后一次分享的时间（后台没有对应接口，保存在本地）
 */
public class SaveShareResultUtil {
    private static final String SP_NAME = "share_record";

    public static void share(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        sp.edit()
                .putInt("shareCount", sp.getInt("shareCount", 0) + 1)
                .putLong("lastShareTime", System.currentTimeMillis())
                .apply();
    }
}
