/*
 * Sends a staff work record for one table through the presenter and clears the loading flag. On
 * success it reloads that table's order range; on failure it toasts the server message or a local
 * clear-table error.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class TableClearCoroutine(private val viewModel: TableListDialogViewModel,
                          val shopId: Long,
                          val tableId: Long,
                          val personName: String,
                          val personPhone: String,
                          val orderStatus: String,
                          val orderNote: String,
                          val tableState: String) {

    suspend fun execute() {
        // An empty string is passed in the argument slot between orderNote and tableState.
        val data = viewModel.presenter.saveStaffWorkRecord(shopId, tableId, personName, personPhone, orderStatus, orderNote, "", tableState)
        viewModel.loadingMutable.value = false
        if (data.lqkResponse.success) {
            viewModel.reloadOrderInRange(tableId)
        } else {
            ToastUtil.showText(if (StringUtils.isNull(data.lqkResponse.message)) viewModel.applicationContext.getString(R.string.clearTableFail) else data.lqkResponse.message)
        }
    }
}
