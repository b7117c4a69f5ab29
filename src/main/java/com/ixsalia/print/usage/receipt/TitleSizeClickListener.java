/*
 * Forwards any click to ReceiptPreviewActivity.onLayoutTitleSizeClick; which view was clicked is
 * not passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class TitleSizeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    TitleSizeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutTitleSizeClick();
    }
}
