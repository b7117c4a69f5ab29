/*
 * Main-thread end of the save chain: reports the sync outcome to onSaved, then dismisses the
 * presenter's waiting dialog.
 */
package com.ixsalia.opentable.action;

class SaveResultRunnable implements Runnable {
    final SaveResultCallback resultCallback;
    /**
     * Sync result, captured so it survives the hop to the main thread.
     */
    final boolean succeeded;

    SaveResultRunnable(SaveResultCallback saveResultCallback, boolean succeeded) {
        this.resultCallback = saveResultCallback;
        this.succeeded = succeeded;
    }

    @Override
    public void run() {
        this.resultCallback.entityCallback.presenter.callback.onSaved(this.succeeded);
        this.resultCallback.entityCallback.presenter.hideWaitingDialog();
    }
}
