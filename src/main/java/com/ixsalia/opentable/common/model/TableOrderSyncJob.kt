/*
 * Saves a staff work record that moves an order from one table to another, then passes only the
 * response's success flag to a CompletionCallback. The work runs in a coroutine when the object is
 * invoked, and the object keeps no state beyond its constructor arguments.
 */
package com.ixsalia.opentable.common.model

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.common.CompletionCallback
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.StringUtils

internal class TableOrderSyncJob(
    private val repository: NewOrderRepository,
    private val tableOrder: PendingFullOrderDetail,
    private val orderToken: String,
    private val orderNo: String,
    private val startTableId: String,
    private val endTableId: String,
    private val remark: String?,
    private val callback: CompletionCallback
) {

    suspend operator fun invoke() {
        // The cast throws unless tableOrder is a TableOrderEntity, and both table ids are passed
        // through parseLong and turned back into text.
        val detail = repository.tableListRepository.saveStaffWorkRecord(
            (tableOrder as TableOrderEntity).id,
            tableOrder.tableEntity.tableID,
            orderToken,
            orderNo,
            StringUtils.parseLong(startTableId).toString(),
            StringUtils.parseLong(endTableId).toString(),
            "",
            remark
        )
        callback.onComplete(detail.lqkResponse.success)
    }
}
