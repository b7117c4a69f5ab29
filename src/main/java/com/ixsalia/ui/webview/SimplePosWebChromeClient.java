/*
 * A WebChromeClient tied to a SimplePosWebViewLinearLayout whose progress and title callbacks pass
 * straight back to the default WebChromeClient behaviour; the layout reference is kept in a field.
 */
package com.ixsalia.ui.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class SimplePosWebChromeClient extends WebChromeClient {
    final SimplePosWebViewLinearLayout layout;

    SimplePosWebChromeClient(SimplePosWebViewLinearLayout layout) {
        this.layout = layout;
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
