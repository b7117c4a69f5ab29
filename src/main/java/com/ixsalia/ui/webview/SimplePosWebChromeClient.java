package com.ixsalia.ui.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Keeps the owning layout; both callbacks below only defer to the default WebChromeClient
 * behaviour.
 */
class SimplePosWebChromeClient extends WebChromeClient {
    final SimplePosWebViewLinearLayout layout;

    SimplePosWebChromeClient(SimplePosWebViewLinearLayout paramSimplePosWebViewLinearLayout) {
        this.layout = paramSimplePosWebViewLinearLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
