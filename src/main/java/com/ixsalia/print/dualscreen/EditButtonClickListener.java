/*
 * Opens the settings activity's edit dialog for the image slot whose position was fixed when the
 * adapter created this listener.
 */
package com.ixsalia.print.dualscreen;

import android.view.View;

class EditButtonClickListener implements View.OnClickListener {
    final DualScreenSettingsActivity.ImageAdapter owner;
    final int position;

    EditButtonClickListener(DualScreenSettingsActivity.ImageAdapter owner, int position) {

        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.settingsActivity.showEditDialog(position);
    }
}
