/*
 * Keeps links the page follows inside the same WebView for SimpleWebViewActivity.
 */
package com.ixsalia.ui.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SimpleWebViewClient extends WebViewClient {
    final SimpleWebViewActivity activity;

    SimpleWebViewClient(SimpleWebViewActivity simpleWebViewActivity) {
        this.activity = simpleWebViewActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load the URL itself instead of handing it to another
        // app.
        return false;
    }
}
