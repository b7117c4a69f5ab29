package app.order.callbacks

import com.ixsalia.entity.TableEntity as TableEntity2

/**
 * Item events for TableEntity2; adding passes no position, removal and update do.
 */
interface ItemActionListener {
    fun onItemAddedKeepOpen(item: TableEntity2)
    fun onItemRemoved(position: Int, item: TableEntity2)
    fun onItemAdded(item: TableEntity2)
    fun onItemUpdated(position: Int, item: TableEntity2)
}
