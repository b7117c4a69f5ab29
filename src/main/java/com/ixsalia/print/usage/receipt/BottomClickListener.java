/*
 * Click listener for the bottom line row. It only forwards the tap to the activity, which opens
 * the choice dialog listing 1 to 20.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class BottomClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    BottomClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutBottomClick();
    }
}
