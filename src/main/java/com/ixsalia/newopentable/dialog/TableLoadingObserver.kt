/*
 * Switches the adapter in or out of move mode. Entering sets the table count to 3 and refreshes
 * the selected item. Leaving commits the selected table: the table info takes its id, it becomes
 * the current entity, the selection is cleared and confirmed, the count resets to 0 and the area's
 * tables reload.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

internal class TableLoadingObserver(private val dialog: TableListDialog) : Observer<Boolean> {
    override fun onChanged(isMoveModel: Boolean) {
        dialog.mTableAdapter.setMoveMode(isMoveModel)
        if (isMoveModel) {
            dialog.viewModel.getTableCount().setValue(3)
            dialog.mTableAdapter.refreshSelectedItem()
        } else {
            // Defaults of -1 and 0 stand in for a missing selection or info; a negative id skips
            // the info update.
            val newTableId = dialog.viewModel.getSelectedTable().value?.tableID ?: -1L
            val stateId = dialog.viewModel.getTableInfo().value?.tableSerialNumber ?: 0L
            if (newTableId >= 0 && dialog.viewModel.getTableInfo().value != null) {
                dialog.viewModel.getTableInfo().value = dialog.viewModel.getTableInfo().value!!.copy(tableID = newTableId)
            }
            if (dialog.viewModel.getSelectedTable().value == null) {
                dialog.viewModel.getTableCount().setValue(0)
            } else {
                // Copied before the selection is cleared, so the entity keeps its own instance.
                val newTable = dialog.viewModel.getSelectedTable().value?.copy() ?: return
                dialog.viewModel.getTableEntity().value = newTable
                dialog.viewModel.getSelectedTable().value = null
                dialog.mTableAdapter.confirmPendingSelection()
                dialog.viewModel.getTableCount().value = 0
                val area = dialog.viewModel.getAreaEntity().value
                area?.let {
                    dialog.viewModel.loadTablesInArea(it, newTableId, stateId)
                }
            }
        }
    }
}
