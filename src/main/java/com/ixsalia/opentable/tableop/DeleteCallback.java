/*
 * Continues deleteTable after tableModel.releaseTable reports back, using the table ID captured at
 * construction.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.print.util.ThreadUtil;

class DeleteCallback implements CompletionCallback {

    final TableOperator tableOperator;
    final long tableId;

    DeleteCallback(TableOperator tableOperator, long tableId) {
        this.tableOperator = tableOperator;
        this.tableId = tableId;
    }

    @Override
    public void onComplete(boolean status) throws TableOperationException {
        if (status) {
            // Success runs action 3 with a StatusCallback, whose runnable reports the result and
            // dismisses the dialog. Failure only posts onLoaded(false).
            tableOperator.runTableOperation(tableId, 3, new StatusCallback(this));
        } else {
            ThreadUtil.runInMainThread(new PostResetRunnable(this));
        }
    }
}
