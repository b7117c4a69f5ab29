/*
 * Passes a completion result straight through to the wrapped callback and adds nothing; any
 * TableOperationException that callback throws reaches the caller of onComplete.
 */
package com.ixsalia.opentable.common.model;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;

class ResultCallbackWrapper implements CompletionCallback {

    final TableOrderManager manager;
    final CompletionCallback callback;

    ResultCallbackWrapper(TableOrderManager m, CompletionCallback c) {
        manager = m;
        callback = c;
    }

    @Override
    public void onComplete(boolean result) throws TableOperationException {
        callback.onComplete(result);
    }
}
