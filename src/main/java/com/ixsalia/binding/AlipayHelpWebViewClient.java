/*
 * Returning false from shouldOverrideUrlLoading makes the help WebView itself load each link it
 * navigates to.
 */
package com.ixsalia.binding;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AlipayHelpWebViewClient extends WebViewClient {
    final BindingAlipayHelp helpActivity;

    AlipayHelpWebViewClient(BindingAlipayHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

}
