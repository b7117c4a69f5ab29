/*
 * Forwards any click to ReceiptPreviewActivity.onLayoutColumnNameClick; which view was clicked is
 * not passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class ColumnNameClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    ColumnNameClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutColumnNameClick();
    }
}
