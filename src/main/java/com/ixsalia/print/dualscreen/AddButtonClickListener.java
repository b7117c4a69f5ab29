/*
 * Opens the settings activity's add-image dialog when the adapter's add button is clicked,
 * reaching the activity through the adapter.
 */
package com.ixsalia.print.dualscreen;

import android.view.View;

class AddButtonClickListener implements View.OnClickListener {
    final DualScreenSettingsActivity.ImageAdapter owner;

    AddButtonClickListener(DualScreenSettingsActivity.ImageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.settingsActivity.showAddDialog();
    }
}
