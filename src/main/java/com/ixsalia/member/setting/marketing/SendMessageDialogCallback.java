/*
 * On confirm, calls the activity's sendMessage directly, without the checkSmsContent test that
 * SendClickListener runs first. Cancel and dismiss do nothing.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SendMessageDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity activity;

    SendMessageDialogCallback(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onConfirm() {
        activity.sendMessage();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
