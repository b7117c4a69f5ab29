/*
 * Cancel button handler that ends the crop screen with a false result, the same as pressing back.
 */
package com.ixsalia.ui.cropper;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    CancelClickListener(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.setCropResult(false);
    }
}
