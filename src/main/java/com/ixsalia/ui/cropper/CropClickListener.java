/*
 * Crop button handler that cuts the selected region out on the UI thread and shows a cancelable
 * waiting dialog, then hands saving to a background thread whose outcome reaches the activity's
 * handler.
 */
package com.ixsalia.ui.cropper;

import android.view.View;

import com.ixsalia.ui.dialog.WaitingDialog;

class CropClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    CropClickListener(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.croppedImage = activity.cropImageView.getCroppedImage();
        if (activity.mWaitingDialog == null) {
            activity.mWaitingDialog = new WaitingDialog(activity);
            activity.mWaitingDialog.setCancelable(true);
        }
        activity.mWaitingDialog.show();
        new CropSaveThread(this).start();
    }
}
