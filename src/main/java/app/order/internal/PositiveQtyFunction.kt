/*
 * Maps an order product to 1 when its qty is above 0 and to 0 otherwise; DetailComparator sorts by
 * this flag.
 */
package app.order.internal

import com.ixsalia.pos.hold.PendingFullOrderDetail

internal object PositiveQtyFunction : (PendingFullOrderDetail.OrderProduct) -> Int {
    fun qtyFlag(product: PendingFullOrderDetail.OrderProduct) = if (product.qty > 0) 1 else 0

    override fun invoke(p1: PendingFullOrderDetail.OrderProduct) = qtyFlag(p1)
}
