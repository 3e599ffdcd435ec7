package com.callevo.love.config;

import com.callevo.love.R;

/**
 * 接口地址
 */
public class InterfaceUrl {

    /**
     * 拼接接口地址：base_url（字符串资源）+ 接口路径
     *
     * @param path 以 "/" 开头的接口路径
     */
    public static String getInterfaceUrl(String path) {
        return JGApplication.getInstance().getString(R.string.base_url) + path;
    }
}
