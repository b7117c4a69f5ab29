/*
 * Closes the presenter's waiting dialog on the main thread, and does nothing if no dialog was ever
 * created.
 */
package pos.pending.presenter;

class DismissWaitingTask implements Runnable {
    final PhoneOrderPresenterImpl presenter;
    DismissWaitingTask(PhoneOrderPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        if (presenter.waitingDialog != null) presenter.waitingDialog.dismiss();

    }
}
