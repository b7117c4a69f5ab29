/*
 * Clears the current order's table through a presenter work-record call and turns off the loading
 * state. On success it may notify the callback and then reloads the table's orders; on failure it
 * toasts the server message, or a string resource if that message is missing.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class ClearTableJob(private val viewModel: TableListDialogViewModel):SuspendJob {
    override suspend fun execute() {
        val order = viewModel.tableOrderEntity.value ?: return
        val data = viewModel.presenter.saveStaffWorkRecord(order.id, order.tableEntity.tableID, "", "",
                "","",5.toString(),null)
        viewModel.loadingMutable.value =  false

        if (data.lqkResponse.success){
            // Orders with status 4 or 10001 are reloaded but do not trigger the deletion callback.
            if (order.orderStatus != 4 && order.orderStatus != 10001){
                viewModel.operateTableCallBack.onTableDeleted(order)
            }
            viewModel.reloadOrderInRange(order.tableEntity.tableID)
        } else {
            ToastUtil.showToast(if(StringUtils.isNull(data.lqkResponse.message))
                viewModel.applicationContext.getString(R.string.clearTableFail) else data.lqkResponse.message)
        }
    }
}
