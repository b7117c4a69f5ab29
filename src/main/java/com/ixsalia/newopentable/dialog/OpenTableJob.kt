/*
 * Sends a table order update through the presenter. On success it stores the returned order, takes
 * a copy of its table as the current table, and reports the change to the callback. On failure it
 * toasts the server message or a fallback string.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class OpenTableJob(private val viewModel: TableListDialogViewModel,private val tableEntity: TableOrderEntity):SuspendJob {
    override suspend fun execute() {
        val data = viewModel.presenter.updateTableOrder(tableEntity)
        // Loading ends before the result is checked, so it is off in both branches.
        viewModel.loadingMutable.value =  false
        if (data.lqkResponse.success){
            viewModel.tableOrderEntity.value = data.data as TableOrderEntity
            viewModel.tableEntity.value = viewModel.tableOrderEntity.value!!.tableEntity.copy()
            viewModel.operateTableCallBack.onTableChanged(viewModel.tableOrderEntity.value!!)

        } else {
            ToastUtil.showToast(if(StringUtils.isNull(data.lqkResponse.message))
                viewModel.applicationContext.getString(R.string.openTableFail) else data.lqkResponse.message)
        }
    }
}
