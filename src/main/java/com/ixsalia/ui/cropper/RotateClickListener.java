/*
 * Rotate button handler that turns the image in the crop view by a further 90 degrees per click.
 */
package com.ixsalia.ui.cropper;

import android.view.View;

// 旋转按钮点击监听
class RotateClickListener implements View.OnClickListener {

    final CropImageActivity activity;

    RotateClickListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImageView.rotateImage(90);
    }
}
