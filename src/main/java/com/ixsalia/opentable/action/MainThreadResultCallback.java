/*
 * Final step of pinTable: takes the type-1 sync result and hands it, with the order id, to
 * SucceededResultRunnable on the main thread, so onDetailResult runs there and the waiting dialog
 * is hidden.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class MainThreadResultCallback implements CompletionCallback {
    final OrderResultListener listener;
    final String orderId;

    MainThreadResultCallback(OrderResultListener orderResultListener, String id) {
        this.listener = orderResultListener;
        this.orderId = id;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        ThreadUtil.runInMainThread(new SucceededResultRunnable(this, success));
    }
}
