/*
 * Forwards any click to ReceiptPreviewActivity.onTestPrintButtonClick; which view was clicked is
 * not passed on.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    TestPrintClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTestPrintButtonClick();
    }
}
