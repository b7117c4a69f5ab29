/*
 * Drives the WebView inside PurchaseActivity: every link is loaded in the same view, and after
 * each page finishes the activity's rightView is shown only while the URL starts with
 * ApiUrls.purchaseUrl and hidden otherwise.
 */
package com.ixsalia.tableorder.setting.companion;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsalia.tableorder.pos.api.ApiUrls;
import com.ixsalia.util.ToastUtil;

class PurchaseWebViewClient extends WebViewClient {
    final PurchaseActivity activity;

    PurchaseWebViewClient(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        super.onPageCommitVisible(view, url);
        ToastUtil.println("这里是onPageCommitVisible,:" + url);
    }

    /**
     * Returning true after loadUrl keeps navigation inside this WebView instead of handing the URL
     * to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    // 加载完成
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This is a prefix match, so a page under the purchase URL, such as one with a query
        // string added, also shows rightView.
        if (url.startsWith(ApiUrls.purchaseUrl)) {
            activity.rightView.setVisibility(View.VISIBLE);
        } else {
            activity.rightView.setVisibility(View.GONE);
        }
    }
}
