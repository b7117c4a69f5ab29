/*
 * Click listener for the QR code row. It forwards the tap to the activity, which opens the
 * four-entry QR code source dialog.
 */
package com.ixsalia.print.usage.receipt;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final ReceiptPreviewActivity activity;

    QrCodeClickListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutQrCodeClick();
    }
}
