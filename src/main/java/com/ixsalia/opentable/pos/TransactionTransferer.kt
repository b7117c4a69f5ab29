/*
 * Pays off a pending order through the repository, refreshes the member record when there is one,
 * and reports the result to the view. The pending detail must also be a TableOrderEntity,
 * otherwise the flow stops early with no view callback. The member refresh runs only after a
 * successful payment and overwrites vipEntity on the passed order object, which the view then
 * receives.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.common.TableOperationException
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail
import app.privilege.Order

/**
 * 将未结账订单转入交易记录的流程。
 */
internal class TransactionTransferer(
    private val presenter: NewOrderPosPresenter,
    private val pendingOrderDetail: PendingFullOrderDetail,
    private val tradeNo: String,
    private val tableEntity: TableEntity,
    private val payActivityData: Order,
    private val needsConfirm: Boolean
) {

    suspend fun transfer() {
        try {
            presenter.showWaitingDialog(2)
            presenter.orderTimer.startTimer(presenter.handler, presenter.timeoutMillis)
            if (pendingOrderDetail !is TableOrderEntity) {
                presenter.orderTimer.setFinished(true)
                presenter.hideWaitingDialog()
                return
            }

            val repository = presenter.tableListRepository
            // Only the first pay type is sent; an empty payTypeList throws
            // IndexOutOfBoundsException, which the catch below does not handle.
            val response = repository.pay(
                tradeNo,
                TableEntity2(tableEntity.id),
                pendingOrderDetail,
                payActivityData.payTypeList[0],
                payActivityData.vipEntity
            )
            payActivityData.vipEntity?.let { vip ->
                if (response.lqkResponse.success) {
                    payActivityData.vipEntity = repository.fetchVip(vip.belongShopID.toLong(), vip.ID)
                }
            }

            // The view is called whether or not the payment succeeded and receives the server's
            // message.
            presenter.orderPosView.transferToTransactionRecordAfter(
                response.lqkResponse.success,
                response.lqkResponse.message,
                payActivityData,
                needsConfirm,
                false
            )
            presenter.orderTimer.setFinished(true)
            presenter.hideWaitingDialog()
        } catch (e: TableOperationException) {
            presenter.handleError(e)
        }
    }
}
