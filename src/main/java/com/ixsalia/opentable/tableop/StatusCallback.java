/*
 * Receives the action-3 result of the delete flow and posts it, with this callback for reaching
 * the operator, to PostStatusRunnable through ThreadUtil.runInMainThread.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class StatusCallback implements CompletionCallback {

    final DeleteCallback deleteCallback;

    StatusCallback(DeleteCallback deleteCallback) {
        this.deleteCallback = deleteCallback;
    }

    @Override
    public void onComplete(final boolean success) throws TableOperationException {
        ThreadUtil.runInMainThread(new PostStatusRunnable(this, success));
    }
}
