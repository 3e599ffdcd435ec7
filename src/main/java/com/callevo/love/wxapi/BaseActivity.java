package com.callevo.love.wxapi;

import android.app.Activity;

/**
 * 微信回调页面的基类：普通 Activity，页面自己设置布局和标题
 */
public class BaseActivity extends Activity {
}
