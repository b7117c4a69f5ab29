/*
 * Fetches one area's tables, turns off loading, and then either publishes the tables or toasts the
 * failure message.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

internal class LoadTablesJob(
        private val viewModel: TableListDialogViewModel,
        private val areaEntity: AreaEntity,
        private val rangeTableId:Long,
        private val selectedTableId:Long) :SuspendJob {
    override suspend fun execute() {
        val data = viewModel.presenter.fetchAreaTables(areaEntity)
        viewModel.loadingMutable.value = false
        if(data.lqkResponse.success) {
            viewModel.tableList.value = data.data
            // A negative rangeTableId skips the order reload, so -1 only updates the table list. A
            // value of 0 or more reloads orders for that table and passes selectedTableId along.
            if (rangeTableId >= 0) viewModel.reloadOrderInRange(rangeTableId,selectedTableId)
        } else {
            ToastUtil.showToast(if(StringUtils.isNull(data.lqkResponse.message))
                viewModel.applicationContext.getString(R.string.getTableFail) else data.lqkResponse.message)
        }
    }
}
