/*
 * Forwards a click on any view to KitchenPreviewActivity.onLayoutPrintOrderClick(), ignoring which
 * view was clicked.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class PrintOrderClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    PrintOrderClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLayoutPrintOrderClick();
    }
}
