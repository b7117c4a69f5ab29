/*
 * WebView client for IPhoneIntro that loads each followed link in the same view and returns true,
 * so no external browser opens.
 */
package com.ixsalia.tableorder.ordertool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class IPhoneIntroWebClient extends WebViewClient {
    final IPhoneIntro intro;

    IPhoneIntroWebClient(IPhoneIntro intro) {
        this.intro = intro;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
