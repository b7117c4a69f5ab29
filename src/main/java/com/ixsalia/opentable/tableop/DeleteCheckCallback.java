/*
 * Receives the table that applyTableOrder reports during transferTable. When its state is 0, it
 * deletes the table by the stored ID, which transferTable sets to the destination ID.
 */
package com.ixsalia.opentable.tableop;

import com.ixsalia.opentable.R;
import com.ixsalia.opentable.common.TableOperationException;
import com.ixsalia.opentable.common.TableUpdateCallback;
import com.ixsalia.opentable.common.entity.TableEntity;

class DeleteCheckCallback implements TableUpdateCallback {

    final TableOperator tableOperator;
    final long tableId;

    DeleteCheckCallback(TableOperator tableOperator, long tableId) {
        this.tableOperator = tableOperator;
        this.tableId = tableId;
    }

    @Override
    public void onUpdate(TableEntity table) throws TableOperationException {
        if (table != null) {
            // Any other state throws a TableOperationException, which skips hideWaitingDialog and
            // leaves the error to onUpdate's caller.
            if (table.getState() != 0) {
                throw new TableOperationException("桌号正在使用中",tableOperator.context.getString(R.string.pos_opentable_table_delete));
            }
            tableOperator.deleteTable(tableId);
        }
        // Also reached when table is null.
        tableOperator.hideWaitingDialog();
    }
}
