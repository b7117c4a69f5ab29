/*
 * Handles the logo source dialog. Position 0 clears the logo with mode 0 and no file, position 1
 * starts a camera capture, and position 2 starts a gallery pick.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class LogoSelectListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    LogoSelectListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int position) {
        switch (position) {
            case 0:
                activity.mPresenter.setLogoImage(0, null);
                break;
            case 1:
                // logo camera request
                activity.startCameraCapture(1);
                break;
            case 2:
                // logo gallery request
                activity.startGallerySelect(3);
                break;
        }
    }
}
