/*
 * Fetches the given table's order range through the presenter and clears the loading flag. On
 * success it toasts the move message and sets operationResult and isMoveTable to false; otherwise
 * it toasts the server message or a local error.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class TableMoveCoroutine(private val viewModel: TableListDialogViewModel,
                         val shopId: Long,
                         val table: TableEntity2) {

    suspend fun execute() {
        val data = viewModel.presenter.fetchOrderRange(shopId, table.tableID)
        viewModel.loadingMutable.value = false
        if (data.lqkResponse.success) {
            ToastUtil.showTextRes(R.string.table_move_successfully)
            viewModel.operationResult.value = false
            viewModel.isMoveTable.value = false
        } else {
            ToastUtil.showText(if (StringUtils.isNull(data.lqkResponse.message)) viewModel.applicationContext.getString(R.string.openTableFail) else data.lqkResponse.message)
        }
    }
}
