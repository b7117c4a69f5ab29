/*
 * Save button handler. It saves through the activity, which also shows a toast, and then closes
 * the screen.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    SaveClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.save();
        activity.finish();
    }
}
