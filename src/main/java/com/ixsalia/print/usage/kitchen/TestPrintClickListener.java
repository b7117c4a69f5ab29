/*
 * Forwards a click on any view to KitchenPreviewActivity.onTestPrintButtonClick(), ignoring which
 * view was clicked.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class TestPrintClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    TestPrintClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onTestPrintButtonClick();
    }
}
