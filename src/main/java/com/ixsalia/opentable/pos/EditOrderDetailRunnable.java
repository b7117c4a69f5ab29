/*
 * Runnable that reports a finished order-detail edit to the presenter's callback, then hides the
 * waiting dialog.
 */
package com.ixsalia.opentable.pos;

class EditOrderDetailRunnable implements Runnable {
    final MainThreadEditCallback callback;

    EditOrderDetailRunnable(MainThreadEditCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.callback.editOrderDetailAfter(true, callback.tableEntity, null, callback.orderDetail, true);
        callback.presenter.hideWaitingDialog();
    }
}
