/*
 * Reacts to the cancel confirmation. Only the confirm choice acts: it stops polling, closes the
 * monitor dialog, then schedules the cancel request.
 */
package app.payment.monitor;

import com.ixsalia.ui.dialog.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.ConfirmDialogListener {
    final CancelClickListener cancelClickListener;

    CancelDialogListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    @Override
    public void onConfirm() {
        // Polling is stopped first so that no further status result can reach the handlers after
        // the user has chosen to cancel.
        cancelClickListener.dialog.queryController.stop();
        cancelClickListener.dialog.dismiss();
        // The cancel request runs 300 ms later on the handler supplied to the monitor dialog.
        cancelClickListener.dialog.handler.postDelayed(new DelayedQueryRunnable(this), 300);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {

    }
}
