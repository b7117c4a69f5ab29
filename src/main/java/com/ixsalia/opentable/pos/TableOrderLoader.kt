/*
 * Fetches a table's order by id and passes it to the view together with the caller's query mode,
 * with the waiting dialog and timeout timer around the request.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.opentable.common.TableOperationException
import com.ixsalia.util.StringUtils

/**
 * 根据桌台编号加载订单详情。
 */
internal class TableOrderLoader(
    private val presenter: NewOrderPosPresenter,
    private val orderIdText: String,
    private val shopId: Long,
    private val queryMode: Int
) {

    suspend fun load() {
        try {
            presenter.showWaitingDialog(1)
            presenter.orderTimer.startTimer(presenter.handler, presenter.timeoutMillis)
            val response = presenter.tableListRepository
                .fetchTableOrder(StringUtils.parseLong(orderIdText), shopId)
            // On failure the view is not called; only the dialog and the timer are cleared.
            if (!response.lqkResponse.success) {
                presenter.hideWaitingDialog()
                presenter.orderTimer.setFinished(true)
                return
            }

            presenter.orderPosView.queryTableOrderEntityAfter(
                response.data as TableOrderEntity,
                queryMode
            )
            presenter.hideWaitingDialog()
            presenter.orderTimer.setFinished(true)
        } catch (e: TableOperationException) {
            presenter.handleError(e)
        }
    }
}
