/*
 * Click listener for the delay row. It forwards the tap to the activity, which opens the delay
 * choice dialog.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class DelayClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    DelayClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutDelayClick();
    }
}
