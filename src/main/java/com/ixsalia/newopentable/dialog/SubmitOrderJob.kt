/*
 * Submits edits to the current table's pending order, turns off loading, and gives the callback
 * the raw response whatever the outcome.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.CartItem
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.pos.hold.PendingFullOrderDetail

internal class SubmitOrderJob(
        private val viewModel: TableListDialogViewModel,
        private val pendingDetail: PendingFullOrderDetail,
        private val orderList: ArrayList<CartItem>,
        private val callback: (LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>) -> Unit
) : SuspendJob {
    override suspend fun execute() {
        // With no current table order nothing is sent, and the callback never runs.
        val tableOrder = viewModel.tableOrderEntity.value ?: return
        val data = viewModel.presenter.editPendingOrder(tableOrder, pendingDetail, orderList)
        viewModel.loadingMutable.value =  false
        callback(data)
        if (data.lqkResponse.success){
            // Success refreshes the selected area's details, if an area is selected.
            viewModel.areaEntity.value?.let { viewModel.loadAreaDetail(it) }
        }
    }
}
