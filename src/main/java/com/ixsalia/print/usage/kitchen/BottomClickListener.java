/*
 * Forwards each click to the activity's onLayoutBottomClick, ignoring the clicked view, so one
 * instance can serve any view.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class BottomClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    BottomClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLayoutBottomClick();
    }
}
