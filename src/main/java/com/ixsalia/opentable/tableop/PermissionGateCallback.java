/*
 * Sits between TableSyncClient.SyncThread and the callback given to runTableOperation, and decides
 * how the sync result reaches that callback.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;

/**
 * Wraps a sync result. While open-table mode is off the delegate gets the result directly.
 */
class PermissionGateCallback implements CompletionCallback {

    final TableOperator tableOperator;
    final CompletionCallback delegate;

    PermissionGateCallback(TableOperator tableOperator, CompletionCallback delegate) {
        this.tableOperator = tableOperator;
        this.delegate = delegate;
    }

    @Override
    public void onComplete(final boolean status) throws TableOperationException {
        if (OpenTableUtils.isOpenTableEnabled()) {
            // With open-table mode on, a success is not delivered directly: the delegate goes to
            // ConfirmHelper.confirm with true, so that helper decides whether and when it runs. A
            // failure is passed straight on.
            if (status) {
                ConfirmHelper.confirm(true, delegate);
            } else {
                delegate.onComplete(false);
            }
        } else {
            delegate.onComplete(status);
        }
    }
}
