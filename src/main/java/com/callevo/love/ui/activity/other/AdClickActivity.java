package com.callevo.love.ui.activity.other;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;

/**
 * 网页式广告的详情：extra "url" 为广告链接，"name" 为标题
 */
public class AdClickActivity extends MyBaseActivity implements View.OnClickListener {

    ProgressBar mProgressBar;
    WebView mWebView;

    @Override
    protected int initLayout() {
        return R.layout.activity_ad_click;
    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.progressbar);
        mWebView = findViewById(R.id.webview);
    }

    @Override
    protected void initTitle() {
        String name = getIntent().getStringExtra("name");
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText(name == null ? "广告详情" : name).setLeftTextOrImageListener(this);
    }

    @Override
    protected void initData() {
        MyWebActivity.setWebView(this, mWebView, mProgressBar);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
