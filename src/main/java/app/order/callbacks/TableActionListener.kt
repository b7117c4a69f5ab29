/*
 * Table callbacks: select, change, clear or delete a TableOrderEntity, open one with an
 * OrderInfoCallback, or ask for the open-table dialog.
 */
package app.order.callbacks

import com.ixsalia.entity.TableOrderEntity

interface TableActionListener {
    fun onTableSelected(table: TableOrderEntity)
    fun onTableOpened(entity: TableOrderEntity, item: OrderInfoCallback)
    fun onTableChanged(entity: TableOrderEntity)
    fun onTableCleared(entity: TableOrderEntity)
    fun onTableDeleted(entity: TableOrderEntity)
    fun showClickOpenTableDialog()
}
