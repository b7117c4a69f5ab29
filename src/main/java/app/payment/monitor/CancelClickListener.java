/*
 * Handles the monitor dialog's cancel button by opening a yes/no confirmation. Its listener,
 * CancelDialogListener, reaches back through this object to the monitor dialog.
 */
package app.payment.monitor;

import android.view.View;

import com.ixsalia.payment.R;
import com.ixsalia.ui.dialog.ConfirmDialog;

class CancelClickListener implements View.OnClickListener {
    final PayMonitorDialog dialog;

    CancelClickListener(PayMonitorDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View view) {
        // Each click builds a new ConfirmDialog and stores it in the dialog's cancelDialog field,
        // replacing any earlier one.
        dialog.cancelDialog = new ConfirmDialog(dialog.mContext, new CancelDialogListener(this));
        dialog.cancelDialog.setMessage(dialog.mContext.getString(R.string.pay_cancel_warning_message));
        dialog.cancelDialog.setCancelText(dialog.mContext.getString(R.string.pos_alipay_no));
        dialog.cancelDialog.setConfirmText(dialog.mContext.getString(R.string.pos_alipay_yes));
        dialog.cancelDialog.show();
    }
}
