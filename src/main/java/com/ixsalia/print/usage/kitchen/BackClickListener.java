/*
 * Routes a click to KitchenPreviewActivity.onBackPressed(), so it behaves the same as the system
 * back action.
 */
package com.ixsalia.print.usage.kitchen;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final KitchenPreviewActivity activity;

    BackClickListener(KitchenPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
