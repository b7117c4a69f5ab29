package app.order.callbacks

import com.ixsalia.entity.TableEntity as TableEntity2

/**
 * Item events for TableEntity2; removal passes no position, add and update do.
 */
interface ItemActionListener {
    fun onItemSelected(item: TableEntity2)
    fun onItemAdded(position: Int, newItem: TableEntity2)
    fun onItemRemoved(item: TableEntity2)
    fun onItemUpdated(position: Int, item: TableEntity2)
}
