/*
 * Handles the confirm dialog on the take-out marketing screen: confirm saves the settings, cancel
 * closes the screen without saving, and dismiss does nothing.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ConfirmDialog;

class TakeOutMarketingDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final TakeOutMarketingActivity takeOutMarketingActivity;

    TakeOutMarketingDialogListener(TakeOutMarketingActivity takeOutMarketingActivity) {
        this.takeOutMarketingActivity = takeOutMarketingActivity;
    }

    @Override
    public void onConfirm() {
        takeOutMarketingActivity.save();
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCancel() {
        takeOutMarketingActivity.finish();
    }
}
