/*
 * Forwards a click on the search entry to the settings activity's search handler.
 */
package com.ixsalia.print;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    SearchClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSearchItemClick();
    }
}
