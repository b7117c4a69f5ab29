/*
 * Shows the help screen's loading view while page progress is below 100 and hides it once progress
 * reaches 100.
 */
package com.ixsalia.binding;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AlipayHelpChromeClient extends WebChromeClient {
    final BindingAlipayHelp helpActivity;

    AlipayHelpChromeClient(BindingAlipayHelp helpActivity) {
        this.helpActivity = helpActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress >= 100) {
            helpActivity.loading.setVisibility(View.GONE);
        } else {
            helpActivity.loading.setVisibility(View.VISIBLE);
        }
    }

}
