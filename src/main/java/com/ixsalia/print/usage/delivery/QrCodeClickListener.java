/*
 * Forwards a click on any view to DeliveryPreviewActivity.onLayoutQrCodeClick(), ignoring which
 * view was clicked.
 */
package com.ixsalia.print.usage.delivery;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final DeliveryPreviewActivity activity;

    QrCodeClickListener(DeliveryPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLayoutQrCodeClick();
    }
}
