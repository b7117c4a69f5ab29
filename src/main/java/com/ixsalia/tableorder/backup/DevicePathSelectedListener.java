/*
 * Makes the spinner selection the current device. It stores the position and the path from that
 * row's "path" entry, clears the old file list and refreshes.
 */
package com.ixsalia.tableorder.backup;

import android.view.View;
import android.widget.AdapterView;

class DevicePathSelectedListener implements AdapterView.OnItemSelectedListener {
    final BackUpRootActivity rootActivity;

    DevicePathSelectedListener(final BackUpRootActivity rootActivity) {
        this.rootActivity = rootActivity;
    }

    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        rootActivity.nSelPosition = position;
        // Rows of arrDevicePath are maps, and their "path" value must be a String or the cast
        // throws.
        rootActivity.sSelDevicePath = (String) rootActivity.arrDevicePath.get(position).get("path");
        if (rootActivity.menuListItems != null) {
            rootActivity.menuListItems.clear();
        }
        rootActivity.refreshData();
    }

    public void onNothingSelected(AdapterView<?> parent) {
        // do nothing

    }
}
