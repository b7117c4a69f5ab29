package com.ixsalia.print.dualscreen;

import android.view.View;

class AddOrEditLogClickListener implements View.OnClickListener {
    final DualScreenSettingsActivity settingsActivity;

    AddOrEditLogClickListener(DualScreenSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // When a store logo already exists, the edit dialog gets position 100, the value
        // ImageOptionsListener compares targetPosition against to use the logo file instead of an
        // image slot.
        if (settingsActivity.mHasStoreLog) {
            settingsActivity.showEditDialog(100);
        } else {
            settingsActivity.showAddLogDialog();
        }
    }
}
