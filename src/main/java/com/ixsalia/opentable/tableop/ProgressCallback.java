/*
 * Receives the action-2 result of the close flow, which may arrive from the sync client or
 * synchronously when offline, and posts it to PostProgressRunnable through
 * ThreadUtil.runInMainThread.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class ProgressCallback implements CompletionCallback {

    final CheckoutCallback checkoutCallback;

    ProgressCallback(CheckoutCallback checkoutCallback) {
        this.checkoutCallback = checkoutCallback;
    }

    @Override
    public void onComplete(final boolean success) throws TableOperationException {
        ThreadUtil.runInMainThread(new PostProgressRunnable(this, success));
    }
}
