/*
 * Handles the monitor dialog's confirm button by showing a titled yes/no warning. If the user
 * accepts, ConfirmDialogListener finishes the payment flow through the monitor dialog.
 */
package app.payment.monitor;

import android.view.View;

import com.ixsalia.payment.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmClickListener implements View.OnClickListener {
    final PayMonitorDialog dialog;

    ConfirmClickListener(PayMonitorDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // A fresh ConfirmDialog is created on every click and kept in the dialog's confirmDialog
        // field.
        dialog.confirmDialog = new ConfirmDialog(dialog.mContext, new ConfirmDialogListener(this));
        dialog.confirmDialog.setTitle(dialog.mContext.getString(R.string.pay_warning_title));
        dialog.confirmDialog.setMessage(dialog.mContext.getString(R.string.pay_warning_message));
        dialog.confirmDialog.setCancelText(dialog.mContext.getString(R.string.pos_alipay_no));
        dialog.confirmDialog.setConfirmText(dialog.mContext.getString(R.string.pos_alipay_yes));
        dialog.confirmDialog.show();
    }
}
