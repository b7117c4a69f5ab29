/*
 * Completion for unlockTable. When the checkout succeeds, it dispatches a type-2 sync request for
 * the stored id, and StatusResultCallback reports that result; when the checkout fails, it posts
 * onStatusUpdated(false) to the main thread.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class IdOperationCallback implements CompletionCallback {
    /**
     * Order id given to unlockTable, reused as the sync request id.
     */
    final long entityId;
    final TableOperationPresenter presenter;

    IdOperationCallback(TableOperationPresenter tableOperationPresenter, long entityId) {
        this.presenter = tableOperationPresenter;
        this.entityId = entityId;
    }

    @Override
    public void onComplete(boolean success) throws TableOperationException {
        if (success) {
            this.presenter.dispatchRequest(this.entityId, 2, new StatusResultCallback(this));
        } else {
            ThreadUtil.runInMainThread(new StatusFailureRunnable(this));
        }
    }
}
