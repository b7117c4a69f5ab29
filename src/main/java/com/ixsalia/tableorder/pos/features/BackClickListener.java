/*
 * A click listener that forwards a click to the activity's onBackPressed.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    BackClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }

    final ScanCodeOrderDishesActivity activity;
}
