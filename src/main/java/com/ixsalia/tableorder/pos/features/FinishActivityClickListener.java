/*
 * Click listener that closes the AliOrderActivity it holds by calling finish on it, whichever view
 * was clicked.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

/**
 * 点击后关闭页面的监听器
 */
class FinishActivityClickListener implements View.OnClickListener {

    final AliOrderActivity activity;

    FinishActivityClickListener(AliOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
