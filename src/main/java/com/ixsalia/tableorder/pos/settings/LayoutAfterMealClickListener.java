/*
 * Forwards clicks on its view to InitialSettingsActivity.onLayoutAfterMealClick, holding the
 * activity so the handler can reach it.
 */
package com.ixsalia.tableorder.pos.settings;

import android.view.View;

class LayoutAfterMealClickListener implements View.OnClickListener {
    final InitialSettingsActivity activity;

    LayoutAfterMealClickListener(InitialSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onLayoutAfterMealClick();
    }
}
