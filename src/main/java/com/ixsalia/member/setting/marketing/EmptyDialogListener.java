/*
 * Confirm-dialog listener with empty confirm, cancel and dismiss callbacks; it keeps the activity
 * reference but never uses it.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class EmptyDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity activity;

    EmptyDialogListener(DiscountMarketActivity discountMarketActivity) {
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
