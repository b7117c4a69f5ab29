/*
 * Closes the printer settings screen when the attached view is clicked, by finishing its activity.
 */
package com.ixsalia.print;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PrinterSettingsActivity activity;

    FinishClickListener(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
