/*
 * Feeds each new table list to the adapter and, once, turns selectable off while reselecting the
 * current table entity. On the first list after a start, it reloads orders for the current table
 * when that table belongs to the current area.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.entity.TableEntity as TableEntity2

internal class TableListObserver(private val dialog: TableListDialog) : Observer<ArrayList<TableEntity2>> {
    override fun onChanged(list: ArrayList<TableEntity2>?) {
        dialog.mTableAdapter.setNewData(list)
        if (dialog.mTableAdapter.isSelectable() && dialog.viewModel.getTableEntity().value != null) {
            dialog.mTableAdapter.setSelectable(false)
            dialog.mTableAdapter.selectTable(dialog.viewModel.getTableEntity().value!!)
        }
        if (dialog.isStarted) {
            dialog.isStarted = false
            // A missing area or table ends the handler after isStarted is already cleared, so the
            // reload is not retried.
            val area = dialog.viewModel.getAreaEntity().value ?: return
            val table = dialog.viewModel.getTableEntity().value ?: return
            if (area.areaID == table.areaID) {
                dialog.viewModel.reloadOrderInRange(table.tableID, dialog.viewModel.getTableInfo().value?.tableSerialNumber ?: 0L)
            }
        }
    }
}
