/*
 * Last callback of the settle flow. It hands the action-1 result, and this object for reaching
 * TransferCallback, to PostTransferRunnable through ThreadUtil.runInMainThread.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class ConfirmCallback implements CompletionCallback {

    final TransferCallback transferCallback;

    ConfirmCallback(TransferCallback transferCallback) {
        this.transferCallback = transferCallback;
    }

    @Override
    public void onComplete(final boolean success) throws TableOperationException {
        ThreadUtil.runInMainThread(new PostTransferRunnable(this, success));
    }
}
