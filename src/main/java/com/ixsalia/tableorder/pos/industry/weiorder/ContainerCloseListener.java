/*
 * Closes the hosting WebViewContainer activity by calling finish on it when the attached view is
 * clicked.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import android.view.View;

/**
 * 完成对关闭页面的点击监听
 */
class ContainerCloseListener implements View.OnClickListener {
    final WebViewContainer activity;

    ContainerCloseListener(WebViewContainer activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
