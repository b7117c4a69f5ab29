/*
 * Confirm-dialog listener whose confirm, cancel and dismiss callbacks all do nothing; the stored
 * activity is never read.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class EmptyDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity activity;

    EmptyDialogCallback(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
