/*
 * Continues saveTable after tableModel.settleTable reports back. It keeps the table and the
 * isDirectPay flag, stored as confirmed, for the runnables that later call onTableUpdated.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.common.CompletionCallback;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.print.util.ThreadUtil;

class TransferCallback implements CompletionCallback {

    final TableOperator tableOperator;
    final TableEntity table;
    final boolean confirmed;

    TransferCallback(TableOperator tableOperator, TableEntity table, boolean confirmed) {
        this.tableOperator = tableOperator;
        this.table = table;
        this.confirmed = confirmed;
    }

    @Override
    public void onComplete(boolean status) throws TableOperationException {
        if (status) {
            // Success runs action 1 with a ConfirmCallback. Failure skips action 1 and reports
            // false through PostFailureRunnable.
            tableOperator.runTableOperation(table.getID(), 1, new ConfirmCallback(this));
        } else {
            ThreadUtil.runInMainThread(new PostFailureRunnable(this));
        }
    }
}
