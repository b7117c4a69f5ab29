/*
 * Forwards any click to ReceiptPreviewActivity.onWidthLayoutClick; which view was clicked is not
 * passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class WidthClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    WidthClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onWidthLayoutClick();
    }
}
