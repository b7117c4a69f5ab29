/*
 * Mirrors a switch's checked state into the advanced settings activity's printer info, turning
 * printing on or off for that printer on every toggle.
 */
package com.ixsalia.print;

import android.widget.CompoundButton;

class AdvancedCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedPrinterSettingsActivity activity;

    AdvancedCheckedListener(AdvancedPrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean checked) {
        activity.printerInfo.setPrintEnabled(checked);
    }
}
