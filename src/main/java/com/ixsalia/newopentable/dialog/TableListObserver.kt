package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.entity.TableEntity as TableEntity2

/**
 * Keeps the table list in the adapter in step with the view model, and on the first list after
 * start may reload the order of the current table.
 */
internal class TableListObserver(private val dialog: TableListDialog) : Observer<ArrayList<TableEntity2>> {
    override fun onChanged(list: ArrayList<TableEntity2>?) {
        dialog.mTableAdapter.updateTables(list)
        // Selection mode is switched off before selecting, so the current table is highlighted
        // once rather than on every list update.
        if (dialog.mTableAdapter.selectable() && dialog.viewModel2.tableEntity.value != null) {
            dialog.mTableAdapter.setSelectable(false)
            dialog.mTableAdapter.selectTable(dialog.viewModel2.tableEntity.value!!)
        }
        if (dialog.isStarted) {
            // isStarted is cleared before the early returns, so the order reload is tried at most
            // once, and only when the table lies in the shown area.
            dialog.isStarted = false
            val area = dialog.viewModel2.areaEntity.value ?: return
            val table = dialog.viewModel2.tableEntity.value ?: return
            if (area.areaId == table.areaID) {
                dialog.viewModel2.reloadOrderInRange(table.tableID, dialog.viewModel2.tableInfo.value?.tableSerialNumber ?: 0L)
            }
        }
    }
}
