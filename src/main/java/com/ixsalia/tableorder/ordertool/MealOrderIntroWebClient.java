/*
 * WebView client for MealOrderIntroFragment that reloads each followed link in the same view and
 * returns true, keeping navigation inside the fragment.
 */
package com.ixsalia.tableorder.ordertool;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class MealOrderIntroWebClient extends WebViewClient {
    final MealOrderIntroFragment fragment;

    MealOrderIntroWebClient(MealOrderIntroFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
