/*
 * Confirmation handler for emptying a table: on confirm it asks the presenter to empty the stored
 * table, passing the stored id along. Cancel and dismiss do nothing.
 */
package com.ixsalia.opentable.pos;

import com.ixsalia.opentable.common.entity.TableEntity;
import com.ixsalia.ui.dialog.ConfirmDialog;

class EmptyTableConfirmListener implements ConfirmDialog.ConfirmDialogListener {
    final PosActivityTableAdapter tableAdapter;
    final TableEntity table;
    final long tableId;

    EmptyTableConfirmListener(PosActivityTableAdapter tableAdapter, TableEntity table, long tableId) {
        this.tableAdapter = tableAdapter;
        this.table = table;
        this.tableId = tableId;
    }

    @Override
    public void onConfirm() {
        tableAdapter.presenter.emptyTableDetail(table, tableId);
    }

    /**
     * Cancelling leaves the table as it was.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onDismiss() {
    }
}
