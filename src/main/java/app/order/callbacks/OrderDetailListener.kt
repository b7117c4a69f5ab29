package app.order.callbacks

import com.ixsalia.entity.AreaEntity

/**
 * Removal passes only the item; add and update also pass its position.
 */
interface OrderDetailListener {
    fun onItemRemoved(item: AreaEntity)
    fun onItemAdded(position: Int, item: AreaEntity)
    fun onItemUpdated(position: Int, item: AreaEntity)
}
