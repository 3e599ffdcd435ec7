/*
 * Returns the device model string from Build.MODEL unchanged.
 */
package com.callevo.love.utlis;

import android.os.Build;

/**
 * 手机品牌信息
 */
public class BrandUtil {

    /**
     * 手机型号
     */
    public static String getBuildModel() {
        return Build.MODEL;
    }
}
