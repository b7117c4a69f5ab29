/*
 * Reloads the container's show_webview when the refresh view is clicked.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对刷新网页的点击监听
 */
class WebViewReloadListener implements View.OnClickListener {
    final WebViewContainer activity;

    WebViewReloadListener(WebViewContainer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.show_webview.reload();
    }
}
