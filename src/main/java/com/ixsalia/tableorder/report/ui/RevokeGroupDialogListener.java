/*
 * Handles the user's choice after a group coupon revoke fails: cancel calls revokeGroup() to try
 * again, and confirm runs a full return paid as cash.
 */
package com.ixsalia.tableorder.report.ui;

import com.ixsalia.entity.PosActivityPayTypeItem;
import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class RevokeGroupDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final RevokeResultHandler handler;

    RevokeGroupDialogListener(RevokeResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onCancel() {
        handler.orderDetails.revokeGroup();
    }

    @Override
    public void onConfirm() {
        // The flag is already true while returnFull runs. The pay item carries the document's paid
        // amount and the cash pay-mode label, with 10001 and 0L passed as given.
        handler.orderDetails.isUseCashForGroup = true;
        handler.orderDetails.returnFull(new PosActivityPayTypeItem(
                10001, handler.orderDetails.productDocEntity.getPaidAmount(), handler.orderDetails.getString(R.string.pos_report_transaction_pay_mode_cash), 0L));
    }
}
