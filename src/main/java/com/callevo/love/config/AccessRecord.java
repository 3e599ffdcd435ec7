package com.callevo.love.config;

/**
 * 访问记录：启动时记下的设备信息，登录后随 /login/getLogin 上报
 */
public class AccessRecord {
    // 网络类型
    public static String networkType = "";
    // 系统版本（SDK_INT）
    public static String systemVersion = "";
    // 手机品牌 + 型号
    public static String phonemodel = "";
}
