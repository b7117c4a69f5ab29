/*
 * Continues the close flow once tableModel.cancelTable reports back. Success runs
 * runTableOperation with action 2 and a ProgressCallback. Failure posts PostCancelRunnable through
 * ThreadUtil.runInMainThread, which only hides the progress view.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtil;

class CheckoutCallback implements CompletionCallback {

    final TableOperator tableOperator;
    final TableEntity table;

    CheckoutCallback(TableOperator tableOperator, TableEntity table) {
        this.tableOperator = tableOperator;
        this.table = table;
    }

    @Override
    public void onComplete(boolean status) throws TableOperationException {
        if (status) {
            // table.getID() is read here, so table must be non-null on the success path.
            tableOperator.runTableOperation(table.getID(), 2, new ProgressCallback(this));
        } else {
            ThreadUtil.runInMainThread(new PostCancelRunnable(this));
        }
    }
}
