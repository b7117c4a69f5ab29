/*
 * Starts getting an image for the settings activity, either by taking a photo into a new file or
 * by picking an existing image.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ImageSourceListener implements ChoiceDialog.ChoiceListener {
    final DualScreenSettingsActivity settingsActivity;

    ImageSourceListener(DualScreenSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onChoice(int itemPos) {
        // Only positions 0 (camera) and 1 (picker) act; any other choice is ignored.
        switch (itemPos) {
            case 0:
                settingsActivity.takePhoto(settingsActivity.newPicFile());
                break;
            case 1:
                settingsActivity.pickImage();
                break;
        }
    }
}
