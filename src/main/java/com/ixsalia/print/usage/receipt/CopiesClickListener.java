/*
 * Click listener for the copies row. It only asks the activity to open the copies dialog, which
 * lists 0 to 9.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class CopiesClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    CopiesClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutCopiesClick();
    }
}
