/*
 * Posted with a delay after the user confirms cancellation; it starts the cancel request for the
 * dialog's trade number.
 */
package app.payment.monitor;

class DelayedQueryRunnable implements Runnable {
    final CancelDialogListener cancelDialogListener;

    DelayedQueryRunnable(CancelDialogListener cancelDialogListener) {
        this.cancelDialogListener = cancelDialogListener;
    }

    @Override
    public void run() {
        cancelDialogListener.cancelClickListener.dialog.queryTask.startCancel(cancelDialogListener.cancelClickListener.dialog.tradeNo);
    }
}
