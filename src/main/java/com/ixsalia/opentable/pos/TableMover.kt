/*
 * Moves an order from the source table to the target table through the repository and reports the
 * outcome to the view. Unlike the loaders, it calls the view on both success and failure and
 * passes the success flag through.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.opentable.common.entity.AreaEntity
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.opentable.common.TableOperationException

/**
 * 提供桌台搬迁的具体流程。
 */
internal class TableMover(
    private val presenter: NewOrderPosPresenter,
    private val targetTableId: Long,
    private val sourceTable: TableEntity,
    private val sourceArea: AreaEntity,
    private val targetTable: TableEntity
) {

    suspend fun move() {
        try {
            presenter.showWaitingDialog(2)
            presenter.orderTimer.startTimer(presenter.handler, presenter.timeoutMillis)
            val response = presenter.tableListRepository
                .fetchOrderRange(targetTableId, sourceTable.id)
            presenter.orderPosView.moveTableAfter(
                response.lqkResponse.success,
                sourceArea,
                targetTable,
                sourceTable,
                targetTableId,
                false
            )
            // The timer and dialog are cleared only after the view has handled the result.
            presenter.orderTimer.setFinished(true)
            presenter.hideWaitingDialog()
        } catch (e: TableOperationException) {
            presenter.handleError(e)
        }
    }
}
