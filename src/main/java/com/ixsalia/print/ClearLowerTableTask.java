/*
 * Empties the lower table, clears the row and item lists kept beside it, and hides the lower
 * header, so all three stay in step.
 */
package com.ixsalia.print;

import android.view.View;

class ClearLowerTableTask implements Runnable {
    final PrinterSettingsActivity activity;

    ClearLowerTableTask(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tableLower.removeAllViews();
        activity.lowerRows.clear();
        activity.lowerItems.clear();
        activity.tvLower.setVisibility(View.INVISIBLE);
    }
}
