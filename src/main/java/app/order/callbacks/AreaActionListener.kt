package app.order.callbacks

import com.ixsalia.entity.AreaEntity

/**
 * Adding passes only the item; removal and update also pass its position.
 */
interface AreaActionListener {
    fun onItemAdded(item: AreaEntity)
    fun onItemUpdated(position: Int, item: AreaEntity)
    fun onItemRemoved(position: Int, item: AreaEntity)
}
