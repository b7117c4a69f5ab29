/*
 * Completion for closeTable: passes the reopen result straight to onFlagUpdated and then hides the
 * waiting dialog, with no sync request and no main-thread hop.
 */
package com.ixsalia.opentable.action;

import com.ixsalia.opentable.common.CompletionCallback;

class FinishCallback implements CompletionCallback {
    final TableOperationPresenter presenter;

    FinishCallback(TableOperationPresenter tableOperationPresenter) {
        this.presenter = tableOperationPresenter;
    }

    @Override
    public void onComplete(boolean success) {
        this.presenter.callback.onFlagUpdated(success);
        this.presenter.hideWaitingDialog();
    }
}
