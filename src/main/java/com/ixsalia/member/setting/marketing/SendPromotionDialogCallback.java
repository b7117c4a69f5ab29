/*
 * On confirm, sends through sendPromotionMessage, the same call TestSendClickListener makes when
 * enough SMS remain. Cancel and dismiss change nothing.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.ui.dialog.ConfirmDialog;

class SendPromotionDialogCallback implements ConfirmDialog.ConfirmDialogListener {
    final DiscountMarketActivity activity;

    SendPromotionDialogCallback(DiscountMarketActivity discountMarketActivity) {
        activity = discountMarketActivity;
    }

    @Override
    public void onConfirm() {
        activity.sendPromotionMessage();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
