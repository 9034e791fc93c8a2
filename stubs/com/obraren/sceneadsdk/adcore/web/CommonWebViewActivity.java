// Stand-in for the ad SDK's CommonWebViewActivity (its web page screen): a DWebView page with the app's BaseWebInterface as its bridge.
package com.obraren.sceneadsdk.adcore.web;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.module.web.BaseWebInterface;
import com.lorvaria.cleaner.module.web.BaseWebView;

import org.json.JSONObject;

import unnamed.DebugFlags;
import unnamed.TextDecoder;
import unnamed.WebHost;
import unnamed.WebViewUtils;

public class CommonWebViewActivity extends Activity implements WebHost {
    private BaseWebView webView;
    private BaseWebInterface webInterface;
    private View titleBar;
    private View loadingPage;
    private View tip;
    private ViewGroup bannerContainer;
    private boolean pullToRefreshEnabled;
    private boolean backInPage;
    private boolean uploadAdSdkStatistic;
    private boolean resumeWithPage;
    private boolean reloadWhenLogin;
    private String actionButtons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        webView = findViewById(R.id.web_view);
        titleBar = findViewById(R.id.web_title_bar);
        loadingPage = findViewById(R.id.web_loading);
        tip = findViewById(R.id.web_tip);
        bannerContainer = findViewById(R.id.web_banner_container);
        findViewById(R.id.web_back).setOnClickListener(v -> onBackPressed());
        WebViewUtils.setupWebView(this, webView, DebugFlags.isDebug());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                hideLoadingPage();
            }
        });
        webInterface = new BaseWebInterface(this, webView, this);
        webView.addJavascriptObject(webInterface, null);
        String url = getIntent().getStringExtra(TextDecoder.decode(""));
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (resumeWithPage) webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumeWithPage) webView.onPause();
    }

    @Override
    public void onBackPressed() {
        if (backInPage && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webInterface.destroy();
        WebViewUtils.destroyWebView(webView);
        super.onDestroy();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void hideLoadingPage() {
        loadingPage.setVisibility(View.GONE);
    }

    @Override
    public void showLoadingPage() {
        loadingPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateTipStatus(int status) {
        tip.setVisibility(status != 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[2];
        webView.getLocationOnScreen(location);
        return location;
    }

    @Override
    public void pullToRefresh() {
        showLoadingPage();
        reload();
    }

    @Override
    public void onRefreshComplete() {
        hideLoadingPage();
    }

    @Override
    public void enablePullToRefresh(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    @Override
    public void enableOnBackPressed(boolean enable) {
        backInPage = enable;
    }

    @Override
    public void enableUploadAdSdkStatistic(boolean enable) {
        uploadAdSdkStatistic = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        resumeWithPage = enable;
    }

    @Override
    public void enableReloadWhenLogin(boolean enable) {
        reloadWhenLogin = enable;
    }

    @Override
    public void setActionButtons(String buttons) {
        actionButtons = buttons;
    }

    @Override
    public void updateCoveredActionBar(JSONObject args) {
        titleBar.setBackgroundColor(Color.TRANSPARENT);
        ((ViewGroup.MarginLayoutParams) webView.getLayoutParams()).topMargin = 0;
        webView.requestLayout();
    }
}
