/*
 * Routes a long press on the manual-add entry to the settings activity's long-click handler.
 */
package com.ixsalia.print;

import android.view.View;

class ManualAddLongClickListener implements View.OnLongClickListener {
    final PrinterSettingsActivity activity;

    ManualAddLongClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.onManualAddLongClick();
        // Returning false leaves the long click unconsumed, so a regular click can still follow.
        return false;
    }
}
