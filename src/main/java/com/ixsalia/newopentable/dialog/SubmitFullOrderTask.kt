/*
 * Invoking calls editPendingOrder on the repository's service with the table, the pending order
 * and the detail list.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail

import java.util.ArrayList

class SubmitFullOrderTask(
    private val repository: OpenTableRemoteRepository,
    private val tableEntity: TableOrderEntity,
    private val pendingOrder: PendingFullOrderDetail,
    private val details: ArrayList<*>
) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).editPendingOrder(tableEntity, pendingOrder, details)
}
