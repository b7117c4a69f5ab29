package com.ixsalia.ui.webview;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.ixsalia.infrastructure.R;
import com.ixsalia.ui.ActivityRoot;

/**
 * Web page screen: a custom title with the text from getTitleString and a WebView that loads
 * getUrlString once, in onCreate. The loading indicator shows until the page reports 100%.
 */
public abstract class SimpleWebViewActivity extends ActivityRoot {
    protected WebView mWebView;
    View loading;

    /**
     * Text for the title bar.
     */
    protected abstract String getTitleString();

    /**
     * Address to load. It is asked for once, after the views are set up.
     */
    protected abstract String getUrlString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewSetCustomTitle(R.layout.simple_webview);
        setTitleTextViewHideRightView(getTitleString());
        loading = findViewById(R.id.loading);
        mWebView = findViewById(R.id.webview);
        // Links open inside this WebView; the chrome client drives the loading indicator.
        mWebView.setWebViewClient(new SimpleWebViewClient(this));
        mWebView.setWebChromeClient(new ProgressWebChromeClient(this));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getUrlString());
    }
}
