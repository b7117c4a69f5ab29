/*
 * Applies a backup interval picked in the spinner. It shows the label, saves the matching value to
 * preferences, then lets the settings screen update its push service.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.IxsaliaPreferenceManager;

class IntervalSelectedListener implements AdapterView.OnItemSelectedListener {

    final BackUpSetting setting;

    IntervalSelectedListener(BackUpSetting setting) {
        this.setting = setting;
    }

    /**
     * mIntervalItems and Intervals are read at the same position, so both must match the spinner
     * in length and order.
     */
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        setting.BackUpIntervalSpinnerTv.setText(setting.mIntervalItems[position]);
        IxsaliaPreferenceManager ixsaliaSPManager = new IxsaliaPreferenceManager(setting);
        ixsaliaSPManager.setBackUpInterval(setting.Intervals[position]);
        ixsaliaSPManager.close();
        setting.ChangePushService();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // DO NOTHING
    }
}
