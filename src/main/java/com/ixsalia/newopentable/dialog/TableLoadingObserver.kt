package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

internal class TableLoadingObserver(private val dialog: TableListDialog) : Observer<Boolean> {
    override fun onChanged(isMoveModel: Boolean) {
        // Entering move mode sets tableCount to 3. Leaving it commits any pending selection.
        dialog.mTableAdapter.setMoveMode(isMoveModel)
        if (isMoveModel) {
            dialog.viewModel2.tableCount.setValue(3)
            dialog.mTableAdapter.refreshSelectedItem()
        } else {
            // -1 marks "no table picked". tableInfo is only pointed at the new table when both an
            // id and tableInfo exist.
            val newTableId = dialog.viewModel2.selectedTable.value?.tableID ?: -1L
            val stateId = dialog.viewModel2.tableInfo.value?.tableSerialNumber ?: 0L
            if (newTableId >= 0 && dialog.viewModel2.tableInfo.value != null) {
                dialog.viewModel2.tableInfo.value = dialog.viewModel2.tableInfo.value!!.copy(tableID = newTableId)
            }
            if (dialog.viewModel2.selectedTable.value == null) {
                dialog.viewModel2.tableCount.setValue(0)
            } else {
                // The selection is copied into tableEntity before selectedTable is cleared.
                // Clearing first would make this copy return early.
                val newTable = dialog.viewModel2.selectedTable.value?.copy() ?: return
                dialog.viewModel2.tableEntity.value = newTable
                dialog.viewModel2.selectedTable.value = null
                dialog.mTableAdapter.confirmPendingSelection()
                dialog.viewModel2.tableCount.value = 0
                val area = dialog.viewModel2.areaEntity.value
                area?.let {
                    // Tables are reloaded only when an area is known, using the new table id and
                    // the serial number of tableInfo.
                    dialog.viewModel2.loadTablesInArea(it, newTableId, stateId)
                }
            }
        }
    }
}
