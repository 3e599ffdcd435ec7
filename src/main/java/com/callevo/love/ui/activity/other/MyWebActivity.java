/*
 * In-app browser for the URL in the intent extras. initTitle reads the "name" extra and falls back
 * to defaultTitle, which subclasses override. initData configures the WebView through setWebView
 * before loading the URL, so the link handling and the progress bar are in place for the first
 * page. Back steps through the WebView's history before closing the screen, and onDestroy destroys
 * the WebView.
 */
package com.callevo.love.ui.activity.other;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.callevo.love.R;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;

/**
 * 应用内网页：extra "name" 为标题，"url" 为网址
 */
public class MyWebActivity extends MyBaseActivity implements View.OnClickListener {

    ProgressBar mProgressBar;
    WebView mWebView;

    @Override
    protected int initLayout() {
        return R.layout.activity_my_web;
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
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText(name == null ? defaultTitle() : name).setLeftTextOrImageListener(this);
    }

    /**
     * 没有 extra "name" 时的标题
     */
    protected String defaultTitle() {
        // The empty string here means the base screen shows a blank title when no name is given.
        return "";
    }

    @Override
    protected void initData() {
        setWebView(this, mWebView, mProgressBar);
        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded and the page stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 网页设置：页内链接在本页打开，tel: 链接去拨号，进度条跟随加载
     */
    private static void setWebView(MyBaseActivity activity, WebView webView, ProgressBar progressBar) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        settings.setDisplayZoomControls(false);
        // Every page is fetched from the network instead of the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches stops the default handling: tel: links open the
                // dialer with the number filled in but not dialled, and every other link loads
                // inside this same WebView.
                if (url.startsWith("tel:")) {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides only at exactly 100; any lower value shows it again, so a new load
                // brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onBackPressed() {
        // Walks back through pages loaded in this WebView before leaving the screen.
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
        // Destroyed before super.onDestroy so the WebView releases its resources while the
        // activity is still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
