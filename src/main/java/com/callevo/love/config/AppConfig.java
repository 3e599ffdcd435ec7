/*
 * Holds IM version strings and a login config that is created on first use and then shared across
 * the process.
 */
package com.callevo.love.config;

import com.tencent.qcloud.tuicore.TUILoginConfig;

/**
 * IM 相关配置
 */
public class AppConfig {
    public static String DEMO_VERSION_NAME = "1.0";

    public static String DEMO_FLAVOR_VERSION = "";

    private static TUILoginConfig loginConfig;

    /**
     * IM 登录配置，整个进程共用一份
     */
    public static TUILoginConfig getLoginConfig() {
        // Created on the first call; later calls return the same instance.
        if (loginConfig == null) {
            loginConfig = new TUILoginConfig();
        }
        return loginConfig;
    }
}
