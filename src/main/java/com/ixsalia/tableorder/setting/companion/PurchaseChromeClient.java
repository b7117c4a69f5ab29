package com.ixsalia.tableorder.setting.companion;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Copies each page title into the activity's title bar.
 */
class PurchaseChromeClient extends WebChromeClient {
    final PurchaseActivity activity;

    PurchaseChromeClient(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (title != null && title.length() > 0) {
            activity.runOnUiThread(new TitleUpdater(activity, title));
        }
    }
}
