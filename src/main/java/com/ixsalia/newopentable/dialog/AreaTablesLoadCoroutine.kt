/*
 * Fetches one area's tables through the view model's presenter and clears the loading flag, then
 * either publishes the table list or shows a toast.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class AreaTablesLoadCoroutine(private val viewModel: TableListDialogViewModel,
                              val area: AreaEntity) {

    suspend fun execute() {
        val data = viewModel.presenter.fetchAreaTables(area)
        viewModel.loadingMutable.value = false
        if (data.lqkResponse.success) {
            viewModel.tableList.value = data.data
        } else {
            // Uses the local fail string when StringUtils.isNull reports the server message as
            // missing.
            ToastUtil.showText(if (StringUtils.isNull(data.lqkResponse.message)) viewModel.applicationContext.getString(R.string.getTableFail) else data.lqkResponse.message)
        }
    }
}
