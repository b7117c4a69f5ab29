/*
 * Sorts products with qty above 0 ahead of those with zero or negative qty, and products within
 * each group compare equal; for example, qty 3 against qty 0 gives -1.
 */
package app.order.internal

import com.ixsalia.pos.hold.PendingFullOrderDetail

class DetailComparator : Comparator<PendingFullOrderDetail.OrderProduct> {
    override fun compare(p1: PendingFullOrderDetail.OrderProduct, p2: PendingFullOrderDetail.OrderProduct): Int {
        val r = PositiveQtyFunction
        return when {
            r.qtyFlag(p2) < r.qtyFlag(p1) -> -1
            r.qtyFlag(p2) > r.qtyFlag(p1) -> 1
            else -> 0
        }
    }
}
