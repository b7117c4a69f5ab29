/*
 * Runs after the post-delete delay and queues DeleteSuccessTask on the activity's UI thread.
 */
package com.ixsalia.member;

class DeleteResultPoster implements Runnable {
    final DeleteConfirmListener confirmListener;

    DeleteResultPoster(DeleteConfirmListener deleteConfirmListener) {
        confirmListener = deleteConfirmListener;
    }

    @Override
    public void run() {
        confirmListener.clickListener.activity.runOnUiThread(new DeleteSuccessTask(this));
    }
}
