/*
 * Ad-detail web page that reuses MyWebActivity with its own fallback title.
 */
package com.callevo.love.ui.activity.other;

/**
 * 网页式广告的详情：extra "url" 为广告链接，"name" 为标题
 */
public class AdClickActivity extends MyWebActivity {

    @Override
    protected String defaultTitle() {
        return "广告详情";
    }
}
