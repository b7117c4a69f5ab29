/*
 * Forwards a click on any view to KitchenPreviewActivity.onWidthLayoutClick(), ignoring which view
 * was clicked.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class WidthLayoutClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    WidthLayoutClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onWidthLayoutClick();
    }
}
