/*
 * Builds its WebView in code instead of from a layout, chooses the page source from the intent
 * extras, lets the back key step through page history first, and destroys the view on exit.
 */
package com.tr.ui.company;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tr.ui.base.JBaseActivity;
import com.tr.ui.home.utils.HomeCommonUtils;

/**
 * 网页显示：有 "url" 时加载该地址，否则显示 "content" 中的 HTML；标题取 "title"
 */
public class GTWebViewActivity extends JBaseActivity {

    private WebView webView;

    @Override
    public void initJabActionBar() {
        String title = getIntent().getStringExtra("title");
        HomeCommonUtils.initLeftCustomActionBar(this, getActionBar(), title == null ? "" : title, false, null, true, true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        String content = getIntent().getStringExtra("content");
        // url wins when both extras are present; TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (!TextUtils.isEmpty(content)) {
            // With a null base URL, relative links and images inside the HTML have nothing to
            // resolve against.
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else {
            showToast("没有可显示的内容");
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Destroyed before super.onDestroy, so the WebView's resources are released while the
            // activity still exists.
            webView.destroy();
        }
        super.onDestroy();
    }
}
