package com.callevo.love.base;

import com.radish.framelibrary.base.BaseActivity;

/**
 * 应用内页面的基类：布局、绑定控件、EventBus 注册和 init 系列方法都由 framelibrary 的 BaseActivity 完成
 */
public abstract class MyBaseActivity extends BaseActivity {
}
