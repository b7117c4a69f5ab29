/*
 * Click listener for the next-step button: when OpenTableUtils enables checkout confirmation and
 * the order code equals 3004 it asks for confirmation first, otherwise it settles at once.
 */
package com.ixsalia.opentable.common;

import android.view.View;

/**
 * 下一步按钮：结账
 **/
class PayClickListener implements View.OnClickListener {
    final ResendDialog dialog;

    PayClickListener(ResendDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (OpenTableUtils.isCheckoutConfirmEnabled() && dialog.order.code.equals(3004)) {
            dialog.showSettlementConfirm();
        } else {
            dialog.finishPayment();
        }
    }
}
