/*
 * Posted when releaseTable fails in the delete flow; it reports onLoaded(false) to the view.
 */
package com.ixsalia.opentable.tableop;

class PostResetRunnable implements Runnable {

    final DeleteCallback deleteCallback;

    PostResetRunnable(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void run() {
        deleteCallback.tableOperator.view.onLoaded(false);
    }
}
