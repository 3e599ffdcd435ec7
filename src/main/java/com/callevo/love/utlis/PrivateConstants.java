package com.callevo.love.utlis;

/**
 * <pre>
 *     desc  : 在这里放一些私密常量！！！
 * </pre>
 */
public class PrivateConstants {

    /**
     * bugly appid
     */
    public static final String BUGLY_APPID = "";

}
