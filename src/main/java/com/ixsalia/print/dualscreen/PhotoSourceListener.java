/*
 * Starts getting a photo for the settings activity, either by taking one with the camera into a
 * new file or by picking an existing image.
 */
package com.ixsalia.print.dualscreen;

import com.ixsalia.ui.dialog.ChoiceDialog;

class PhotoSourceListener implements ChoiceDialog.ChoiceListener {
    final DualScreenSettingsActivity settingsActivity;

    PhotoSourceListener(DualScreenSettingsActivity settingsActivity) {

        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onChoice(int itemPos) {
        // Position 0 opens the camera and 1 opens the picker; any other position is ignored.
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
