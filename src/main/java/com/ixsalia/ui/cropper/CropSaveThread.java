/*
 * Background save of the cropped bitmap to the source path, posting 1 on success or 0 on failure
 * to the activity's handler.
 */
package com.ixsalia.ui.cropper;

import com.ixsalia.util.BitmapFileUtil;

class CropSaveThread extends Thread {

    final CropClickListener clickListener;

    CropSaveThread(CropClickListener cropClickListener) {
        clickListener = cropClickListener;
    }

    @Override
    public void run() {
        clickListener.activity.mHand.sendEmptyMessage(BitmapFileUtil.saveBitmap(clickListener.activity.croppedImage, clickListener.activity.sGetSavedImagePath) ? 1 : 0);
    }
}
