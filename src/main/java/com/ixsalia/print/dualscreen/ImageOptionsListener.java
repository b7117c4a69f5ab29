/*
 * Acts on the option picked for an image slot or the logo, using the activity's targetPosition to
 * choose the target.
 */
package com.ixsalia.print.dualscreen;

import android.widget.Toast;

import com.ixsalia.ui.dialog.ChoiceDialog;
import com.ixsalia.vip.R;

import java.io.File;

class ImageOptionsListener implements ChoiceDialog.ChoiceListener {
    final DualScreenSettingsActivity settingsActivity;

    ImageOptionsListener(DualScreenSettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onChoice(int itemPos) {
        // Choice 0 takes a photo into a new file, 1 picks an existing image, 2 previews the
        // current file and 3 deletes it; any other index does nothing.
        switch (itemPos) {
            case 0:
                settingsActivity.takePhoto(settingsActivity.newPicFile());
                break;
            case 1:
                settingsActivity.pickImage();
                break;
            case 2:
                // targetPosition 100 selects the logo file; any other value is passed to
                // imageManager as an image index.
                settingsActivity.showImageDialog(settingsActivity.targetPosition == 100 ? new File(settingsActivity.imageManager.getLogoPath()) : settingsActivity.imageManager.getImageFile(settingsActivity.targetPosition));
                break;
            case 3:
                if (settingsActivity.targetPosition == 100) {
                    File file = new File(settingsActivity.imageManager.getLogoPath());
                    // The logo resets to the add-image placeholder only if the file was deleted;
                    // otherwise a short toast reports the failure.
                    if (file.delete()) {
                        settingsActivity.content.logo.setImageResource(R.drawable.add_image);
                    } else {
                        Toast.makeText(settingsActivity.getActivity(), "remove failed", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The image list is refreshed only after a successful removal, so a failure
                    // leaves the shown images unchanged.
                    if (settingsActivity.imageManager.remove(settingsActivity.targetPosition)) {
                        settingsActivity.setImages();
                    } else {
                        Toast.makeText(settingsActivity.getActivity(), "remove failed", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
