/*
 * Posted by PayDialogCallback.onCancel for pay type 10007; when run, it asks the dialog's
 * payNotifier to start cancelling on the dialog's payChannel.
 */
package com.ixsalia.mealorder.settlement;

class RefreshTask implements Runnable {
    private final PayDialogCallback payDialogCallback;

    RefreshTask(PayDialogCallback payDialogCallback) {
        this.payDialogCallback = payDialogCallback;
    }

    @Override
    public void run() {
        payDialogCallback.cancelListener.payQrDialog.payNotifier.startCancel(payDialogCallback.cancelListener.payQrDialog.payChannel);
    }
}
