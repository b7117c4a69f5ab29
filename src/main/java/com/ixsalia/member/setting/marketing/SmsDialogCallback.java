/*
 * Confirm-dialog listener that reopens the SMS edit dialog when the user confirms, while cancel
 * and dismiss do nothing.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SmsDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity marketActivity;

    SmsDialogCallback(DiscountMarketActivity marketActivity) {
        this.marketActivity = marketActivity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        marketActivity. mSmsEditDialog.show();
    }

    @Override
    public void onDismiss() {

    }
}
