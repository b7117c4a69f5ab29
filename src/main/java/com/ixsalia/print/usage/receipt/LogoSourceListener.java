/*
 * Acts on the item picked in a choice dialog. Items 0 and 1 go straight to the presenter's
 * updateLogo with no image. Item 2 starts a camera capture with request code 2, and item 3 starts
 * a gallery pick with request code 4. Any other index does nothing.
 */
package com.ixsalia.print.usage.receipt;

import com.ixsalia.ui.dialog.ChoiceDialog;

class LogoSourceListener implements ChoiceDialog.ChoiceListener {
    final ReceiptPreviewActivity activity;

    LogoSourceListener(ReceiptPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoice(int choice) {
        switch (choice) {
            case 0:
                activity.mPresenter.updateLogo(0, null);
                break;
            case 1:
                activity.mPresenter.updateLogo(1, null);
                break;
            case 2: // 相机
                activity.startCameraCapture(2);
                break;
            case 3: // 相册
                activity.startGallerySelect(4);
                break;
        }
    }
}
