package com.ixsalia.tableorder.pos;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the help and binding pages inside the screen's WebView.
 */
class BindingAlipayWebViewClient extends WebViewClient {
    final BindingAlipayHelp helpActivity;

    BindingAlipayWebViewClient(BindingAlipayHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
