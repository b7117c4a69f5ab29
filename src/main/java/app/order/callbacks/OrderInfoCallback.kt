package app.order.callbacks

import com.ixsalia.pos.hold.PendingFullOrderDetail

/**
 * Told when a table order handed over for settlement comes back: the order as it stands and
 * whether it was submitted. Implementers that only hold their owner need not override it.
 */
interface OrderInfoCallback {
    fun back(orderInfoDetail: PendingFullOrderDetail, isSubmit: Boolean) {}
}
