/*
 * Forwards any click to ReceiptPreviewActivity.onLayoutFontSizeClick; which view was clicked is
 * not passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    FontSizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutFontSizeClick();
    }
}
