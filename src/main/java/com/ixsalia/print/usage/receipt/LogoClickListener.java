/*
 * Forwards any click to ReceiptPreviewActivity.onLayoutLogoClick; which view was clicked is not
 * passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class LogoClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    LogoClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutLogoClick();
    }
}
