/*
 * Shows the server's "about us" page inside a WebView, under a title bar whose back image closes
 * the screen. The base class's hooks split the work: initLayout supplies the layout, initTitle
 * builds the title bar, and initData configures and loads the WebView. The progress bar and web
 * view fields are filled by the matching ButterKnife binding class. A chrome client drives the
 * progress bar while the page loads, and a WebViewClient decides how links are handled.
 */
package com.callevo.love.ui.activity.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.callevo.love.R;
import com.callevo.love.config.InterfaceUrl;
import com.callevo.love.base.MyBaseActivity;
import com.callevo.love.view.TitleBuilderView;

public class AboutUsActivity extends MyBaseActivity implements View.OnClickListener {

    @BindView(R.id.progressbar)
    ProgressBar mAboutPb;
    @BindView(R.id.webview)
    WebView mAboutUsWebView;

    @Override
    protected int initLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {

    }

    /**
     * The title bar's left control is the only view given this listener, so any click here ends
     * the screen.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void initTitle() {
        new TitleBuilderView(mActivity).setLeftImageRes(R.mipmap.icon_back).setMiddleTitleText("关于我们").setLeftTextOrImageListener(this);

    }

    @Override
    protected void initBundle() {

    }

    @Override
    protected void initData() {
        // Overview mode together with a wide viewport fits the page's layout width to the screen
        // before any zoom is applied.
        mAboutUsWebView.getSettings().setLoadWithOverviewMode(true);
        mAboutUsWebView.getSettings().setUseWideViewPort(true);
        mAboutUsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mAboutUsWebView.getSettings().setDisplayZoomControls(false);
        mAboutUsWebView.setHorizontalScrollBarEnabled(false); // 取消系横向的滚动条
        mAboutUsWebView.getSettings().setJavaScriptEnabled(true);
        mAboutUsWebView.getSettings().setSupportZoom(true); // 支持可以缩放
        mAboutUsWebView.getSettings().setBuiltInZoomControls(true); // 设置出现缩放工具
        mAboutUsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAboutUsWebView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mAboutUsWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Sets the initial zoom to 30 percent of the page's natural scale.
        mAboutUsWebView.setInitialScale(30);
        int density;//屏幕密度
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.densityDpi;
        // Picks the default zoom from the screen density: 240 dpi gives FAR, 160 dpi gives MEDIUM,
        // and any other value, such as 480 dpi, falls to CLOSE.
        if (density == 240) {
            mAboutUsWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (density == 160) {
            mAboutUsWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            mAboutUsWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }
        mAboutUsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAboutUsWebView.getSettings().setDefaultTextEncodingName("utf-8");
        mAboutUsWebView.loadUrl(InterfaceUrl.getInterfaceUrl("//aboutUs.html"));
        mAboutUsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);
                return true;
            }
        });

        // The bar is hidden once progress reaches 100; below that it is shown and set to the
        // value, for example 45.
        mAboutUsWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    mAboutPb.setVisibility(View.GONE);
                } else {
                    mAboutPb.setVisibility(View.VISIBLE);
                    mAboutPb.setProgress(newProgress);
                }
            }
        });
        // A WebView holds one WebViewClient, so this one replaces the client set above and handles
        // every link. A tel: link opens the dialer with the number filled in, and the current page
        // is reloaded. Any other link loads in this same WebView instead of an outside browser.
        mAboutUsWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initListener() {

    }
}
