/*
 * Forwards a click on any view to DeliveryPreviewActivity.onLayoutFontSizeClick(), ignoring which
 * view was clicked.
 */
package com.ixsalia.print.usage.delivery;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final DeliveryPreviewActivity activity;

    FontSizeClickListener(DeliveryPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLayoutFontSizeClick();
    }
}
