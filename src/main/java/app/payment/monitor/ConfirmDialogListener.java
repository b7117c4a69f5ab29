/*
 * Completes a user-confirmed payment. Polling is stopped and the monitor dialog is dismissed
 * before confirm() notifies the caller.
 */
package app.payment.monitor;

import com.ixsalia.ui.dialog.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final ConfirmClickListener confirmClickListener;

    ConfirmDialogListener(ConfirmClickListener confirmClickListener) {
        this.confirmClickListener = confirmClickListener;
    }

    @Override
    public void onConfirm() {
        confirmClickListener.dialog.queryController.stop();
        confirmClickListener.dialog.dismiss();
        // confirm() sends what=1 to the caller's handler.
        confirmClickListener.dialog.confirm();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
