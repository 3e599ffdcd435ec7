/*
 * Stores small app flags in one private SharedPreferences file, opened once from
 * JGApplication.context when the class is first used. The methods come in save/get pairs:
 * ad-closed flags and times under caller-built keys, plus fixed-key flags for the registration id,
 * authority and power permission. Saves use apply(), so they reach disk asynchronously, while
 * later reads on the same instance see the new value at once.
 */
package com.callevo.love.utlis;

import android.app.Activity;
import android.content.SharedPreferences;

import com.callevo.love.config.JGApplication;

public class SharedPreferencesHelper {
    /**
     * sharedPreferences名称
     **/
    private static final String KEY_SPS_NAME = "SharedPreferences_name";
    /**
     * sharedPreferences
     **/
    private static final SharedPreferences sp = JGApplication.context.getSharedPreferences(KEY_SPS_NAME, Activity.MODE_PRIVATE);

    /**
     * 保存广告关闭状态
     **/
    public static void saveBannerView(String keyPosition, boolean isSave) {
        sp.edit().putBoolean(keyPosition, isSave).apply();
    }

    /**
     * 读取广告关闭状态
     **/
    public static Boolean getBannerView(String keyPosition) {
        // Defaults to false, so a position that was never closed shows its banner.
        return sp.getBoolean(keyPosition, false);
    }

    /**
     * 保存广告关闭时间
     **/
    public static void saveBannerViewTime(String keyTime, Long isSave) {
        // The Long argument is unboxed; a null value fails here.
        sp.edit().putLong(keyTime, isSave).apply();
    }

    /**
     * 获取广告关闭时间
     **/
    public static Long getBannerViewTime(String keyTime) {
        // Default 0 makes the elapsed time since closing huge, so a flag without a stored time
        // expires on the next check.
        return sp.getLong(keyTime, 0);
    }

    /**
     * 是否添加过注册id
     **/
    private static final String KEY_REGISTRATION_ID = "key_registration_id";

    /**
     * 保存注册id
     **/
    public static void saveRegistrationId(boolean isSave) {
        sp.edit().putBoolean(KEY_REGISTRATION_ID, isSave).apply();
    }

    /**
     * 读取注册id
     **/
    public static Boolean getRegistrationID() {
        return sp.getBoolean(KEY_REGISTRATION_ID, false);
    }

    /**
     * 是否设置权限
     **/
    private static final String KEY_AUTHORITY = "key_authority ";


    public static void saveAuthority(boolean isSave) {
        sp.edit().putBoolean(KEY_AUTHORITY, isSave).apply();
    }

    /**
     * 读取是否开启权限
     **/
    public static Boolean getAuthority() {
        return sp.getBoolean(KEY_AUTHORITY, false);
    }


    private static final String KEY_POWER_PERMISSION = "key_Power_permission";

    /**
     * 保存权限开关
     **/
    public static void savePowerPermission(boolean isSave) {
        sp.edit().putBoolean(KEY_POWER_PERMISSION, isSave).apply();
    }

    /**
     * 读取权限开关
     **/
    public static Boolean getPowerPermission() {
        // Unlike the other flags, this one defaults to true when nothing has been saved.
        return sp.getBoolean(KEY_POWER_PERMISSION, true);
    }

}
