/*
 * Invoking calls updateOrder on the repository's service with the table entity and both pending
 * orders, in constructor order.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail

class SubmitDiffOrderTask(
    private val repository: OpenTableRemoteRepository,
    private val tableEntity: TableOrderEntity,
    private val pendingOrder: PendingFullOrderDetail,
    private val secondPendingOrder: PendingFullOrderDetail
) {
    /**
     * Both orders share a type, so swapping them at construction swaps them here without a compile
     * error.
     */
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).updateOrder(tableEntity, pendingOrder, secondPendingOrder)
}
