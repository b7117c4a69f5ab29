/*
 * Runs on the main thread after an order is sent: stores the returned body as the order's serial
 * code, dismisses the waiting dialog, and passes the order and the success flag to the view.
 */
package pos.pending.presenter;

class CreateOrderAfterTask implements Runnable {
    final CreateOrderCallback callback;
    final String body;
    final boolean success;

    CreateOrderAfterTask(CreateOrderCallback callback, String body, boolean success) {
        this.callback = callback;
        this.body = body;
        this.success = success;
    }

    @Override
    public void run() {
        callback.sourceOrder.header.serialCode = body;
        callback.presenter.hideWaitingDialog();
        callback.presenter.view.createPhoneOrderAfter(callback.sourceOrder, success);

    }
}
