/*
 * Receives the coupon revoke outcome, hides the waiting dialog, and either completes a full return
 * or asks the user what to do next. It handles RevokeGroupRunnable's message 66 and passes the
 * user's answer on to RevokeGroupDialogListener.
 */
package com.ixsalia.tableorder.report.ui;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.tableorder.R;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.ToastUtil;

class RevokeResultHandler extends Handler {
    final OrderDetailsByReturn orderDetails;

    RevokeResultHandler(OrderDetailsByReturn orderDetails) {
        this.orderDetails = orderDetails;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The waiting dialog is hidden for every message, before the what check.
        orderDetails.showWaitingDialog(false);

        if (msg.what == 66) {
            orderDetails.isUseCashForGroup = false;
            ToastUtil.println("团购券撤销的成功数量：" + msg.arg1 + "，失败的数量：" + msg.arg2);
            // No failures means every code was revoked, so the full return goes ahead without an
            // extra pay item.
            if (msg.arg2 == 0) {
                orderDetails.returnFull(null);
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog(orderDetails, new RevokeGroupDialogListener(this));
                // The dialog can be cancelled only when no code was revoked; once some codes are
                // revoked, the user must pick one of its buttons.
                confirmDialog.setCancelable(msg.arg1 == 0);
                confirmDialog.setTitle(orderDetails.getString(R.string.pos_dialog_title_error));
                // Shows the runnable's error text when there is one, and otherwise a generic
                // failure string.
                if (msg.obj != null) {
                    confirmDialog.setMessage("" + msg.obj);
                } else {
                    confirmDialog.setMessage(orderDetails.getString(R.string.pos_paytype_group_return_fail));
                }
                confirmDialog.setNegativeButtonText(orderDetails.getString(R.string.pos_dialog_confirm_retry));
                confirmDialog.setPositiveButtonText(orderDetails.getString(R.string.pos_paytype_group_return_fail_return));
                confirmDialog.show();
            }
        }
    }
}
