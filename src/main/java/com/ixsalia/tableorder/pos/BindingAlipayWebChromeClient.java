package com.ixsalia.tableorder.pos;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading indicator until a page has loaded.
 */
class BindingAlipayWebChromeClient extends WebChromeClient {
    final BindingAlipayHelp helpActivity;

    BindingAlipayWebChromeClient(BindingAlipayHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        helpActivity.loading.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }
}
