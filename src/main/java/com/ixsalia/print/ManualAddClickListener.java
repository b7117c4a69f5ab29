/*
 * Routes a click on the manual-add entry to the settings activity's manual-add handler.
 */
package com.ixsalia.print;

import android.view.View;

class ManualAddClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    ManualAddClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onManualAddItemClick();
    }
}
