/*
 * Receives the save outcome on the activity's thread, dismisses the waiting dialog unless the
 * activity is finishing, and finishes with success only when the message code is 1.
 */
package com.ixsalia.ui.cropper;

import android.os.Handler;
import android.os.Message;

class CropResultHandler extends Handler {

    final CropImageActivity activity;

    CropResultHandler(CropImageActivity cropImageActivity) {
        activity = cropImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (activity.mWaitingDialog != null && !activity.isFinishing()) {
            activity.mWaitingDialog.cancel();
            activity.mWaitingDialog = null;
        }
        activity.setCropResult((msg.what == 1));
    }
}
