package com.ixsalia.opentable.common.model

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.common.DetailChangeListener
import com.ixsalia.pos.hold.PendingFullOrderDetail

internal class PendingOrderSubmitJob(
    private val repository: NewOrderRepository,
    private val order: PendingFullOrderDetail,
    private val orderCopy: PendingFullOrderDetail,
    private val deleteOrder: PendingFullOrderDetail,
    private val callback: DetailChangeListener,
) {

    suspend operator fun invoke() {
        // Only a TableOrderEntity can be sent to updateOrder; any other order is reported to the
        // callback as a failure and returns here.
        val newOrder = order as? TableOrderEntity ?: run {
            callback.onDetailChanged(null, false)
            return
        }
        val detail = repository.tableListRepository.updateOrder(newOrder, orderCopy, deleteOrder)
        if (detail.lqkResponse.success) {
            callback.onDetailChanged(detail.data as PendingFullOrderDetail.OrderModifyEntry, true)
        } else {
            // A failed update reports no detail, only the false flag.
            callback.onDetailChanged(null, false)
        }
    }
}
