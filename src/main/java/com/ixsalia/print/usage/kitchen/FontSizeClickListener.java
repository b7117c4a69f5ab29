/*
 * Forwards each click to the activity's onLayoutFontSizeClick handler; the clicked view is
 * ignored, so the activity decides what follows.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class FontSizeClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    FontSizeClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutFontSizeClick();
    }
}
