/*
 * A click listener that calls the activity's save method.
 */
package com.ixsalia.tableorder.pos.features;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    SaveClickListener(ScanCodeOrderDishesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.save();
    }

    final ScanCodeOrderDishesActivity activity;
}
