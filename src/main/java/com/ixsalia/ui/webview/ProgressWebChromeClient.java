/*
 * Shows the activity's loading view while the WebView page is loading and hides it once the
 * reported progress reaches 100.
 */
package com.ixsalia.ui.webview;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final SimpleWebViewActivity activity;

    ProgressWebChromeClient(SimpleWebViewActivity simpleWebViewActivity) {
        this.activity = simpleWebViewActivity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress runs from 0 to 100, so any value below full shows the indicator again, and a
        // new navigation brings it back.
        if (newProgress >= 100) {
            activity.loading.setVisibility(View.GONE);
        } else {
            activity.loading.setVisibility(View.VISIBLE);
        }
    }
}
