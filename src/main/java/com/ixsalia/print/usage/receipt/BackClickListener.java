/*
 * Forwards any click to the preview activity's onBackPressed, so tapping the view acts like the
 * back key.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    BackClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
