/*
 * Fetches a table's pending order and publishes it as a sticky EventBus event, with the
 * presenter's waiting dialog and timeout timer around the request. Because the post is sticky,
 * subscribers that register later still receive the holder, and nothing is sent to the view
 * directly.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.opentable.common.TableOperationException
import com.ixsalia.ordertool.PendingOrderDetailHolder
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * 仅负责加载未结账订单的详情。
 */
internal class PendingOrderDetailLoader(
    private val presenter: NewOrderPosPresenter,
    private val tableIdText: String,
    private val shopId: Long
) {

    suspend fun load() {
        try {
            presenter.showWaitingDialog(1)
            presenter.orderTimer.startTimer(presenter.handler, presenter.timeoutMillis)
            val response = presenter.tableListRepository
                .fetchTableOrder(StringUtils.parseLong(tableIdText), shopId)
            // On an unsuccessful response no event is posted; the dialog is hidden and the timer
            // is marked finished before returning.
            if (!response.lqkResponse.success) {
                presenter.hideWaitingDialog()
                presenter.orderTimer.setFinished(true)
                return
            }
            EventBus.getDefault().postSticky(
                PendingOrderDetailHolder(response.data as PendingFullOrderDetail)
            )
            presenter.hideWaitingDialog()
            presenter.orderTimer.setFinished(true)
        } catch (e: TableOperationException) {
            presenter.handleError(e)
        }
    }
}
