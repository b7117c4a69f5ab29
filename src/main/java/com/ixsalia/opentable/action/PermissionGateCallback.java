/*
 * Wraps the completion callback of each sync thread the presenter starts, so that in open-table
 * mode a successful result passes through ConfirmHelper.confirm before reaching the wrapped
 * callback.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.ConfirmHelper;
import com.ixsalia.opentable.common.OpenTableUtils;
import com.ixsalia.opentable.common.TableOperationException;

class PermissionGateCallback implements CompletionCallback {
    final CompletionCallback callback;
    final TableOperationPresenter presenter;

    PermissionGateCallback(TableOperationPresenter tableOperationPresenter, CompletionCallback completionCallback) {
        this.presenter = tableOperationPresenter;
        this.callback = completionCallback;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        // When the open-table mode is off the wrapped callback is called directly, for success or
        // failure.
        if (OpenTableUtils.isOpenTableEnabled()) {
            if (success) {
                // The wrapped callback is handed to ConfirmHelper here rather than called
                // directly, so whether and when it runs depends on that helper.
                ConfirmHelper.confirm(true, this.callback);
            } else {
                // A failed sync skips the confirmation step.
                this.callback.onComplete(success);
            }
        } else {
            this.callback.onComplete(success);
        }
    }
}
