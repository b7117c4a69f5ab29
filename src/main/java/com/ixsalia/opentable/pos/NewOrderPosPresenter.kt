/*
 * Acts as the ViewModel behind the table-ordering screen. Each operation launches work in
 * viewModelScope, calls the remote repository directly or through a helper object given this
 * presenter, and reports results to orderPosView. The presenter shares one waiting dialog and one
 * timeout timer across operations. loadAreaList starts the timer with handler, and
 * hideWaitingDialog both dismisses the dialog and stops the timer, so every exit path of a timed
 * request calls it. Several interface operations are empty overrides here.
 */
package com.ixsalia.opentable.pos

import android.app.Activity
import android.content.Context
import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.privilege.Order
import com.ixsalia.entity.AreaEntity as AreaResponseEntity
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.newopentable.dialog.OpenTableRemoteRepository
import com.ixsalia.opentable.common.TimeoutTimer
import com.ixsalia.opentable.common.entity.AreaEntity
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.StringUtils
import kotlinx.coroutines.launch

class NewOrderPosPresenter(
    val ctx: Context,
    val orderPosView: TableOrderCallback
) : ViewModel(), TableOrderOperations {

    /**
     * Timeout for the area query in milliseconds: 60 × 1000 = 60,000, which is one minute.
     */
    internal val timeoutMillis = 60 * 1000
    internal val orderTimer = TimeoutTimer()
    /**
     * Built on ctx's main looper, so its timeout message is handled on the UI thread, where the
     * dialog and the toast can be touched.
     */
    val handler: Handler = TimeoutHandler(this, ctx.mainLooper)
    /**
     * Created on first use, then shared by every later call and helper.
     */
    internal val tableListRepository: OpenTableRemoteRepository by lazy { OpenTableRemoteRepository() }
    /**
     * Stays null until the first showWaitingDialog call, which creates it once for reuse.
     */
    private var waitingDialog: WaitingDialog? = null

    override fun loadAreaList() {
        viewModelScope.launch {
            try {
                // The timer starts before the request, so it keeps running while fetchAreaList is
                // suspended.
                orderTimer.startTimer(handler, timeoutMillis)
                showWaitingDialog(2)

                val areaList = tableListRepository.fetchAreaList()
                // An unsuccessful response hides the dialog and stops the timer before returning.
                if (!areaList.lqkResponse.success) {
                    hideWaitingDialog()
                    return@launch
                }
                // Data that is not an ArrayList throws here, and the exception reaches
                // handleError.
                val areas = areaList.data as ArrayList<AreaResponseEntity>
                val areaGroups = ArrayList<AreaEntity>()
                // The timer is marked finished only after a successful response, and before the
                // groups are handed to the view.
                orderTimer.setFinished(true)
                for (area in areas) {
                    // Only the id and the name are copied from each response area into the view's
                    // AreaEntity.
                    areaGroups.add(AreaEntity(area.areaID, area.areaName))
                }
                orderPosView.queryAreaListAfter(areaGroups)

                hideWaitingDialog()
            } catch (e: Exception) {
                handleError(e)
            }
        }
    }

    override fun reloadTables(needReloadAreaTable: Boolean) {
        // Both reload paths ask the view to reload with true, whatever value needReloadAreaTable
        // holds.
        orderPosView.initAreaTableNetAfter(true)
    }

    override fun reloadTablesWithDialog() {
        orderPosView.initAreaTableNetAfter(true)
    }

    override fun queryOrderDetail(orderToken: String, orderId: Long, resetList: Boolean) {
        viewModelScope.launch {
            // Loading is delegated to a helper given this presenter, and the coroutine is
            // cancelled when the ViewModel is cleared.
            PendingOrderDetailLoader(
                this@NewOrderPosPresenter,
                orderToken,
                orderId
            ).load()
        }
    }

    override fun dispatchOrderEvent(orderToken: String, orderId: Long, eventType: Int) {
        viewModelScope.launch {
            TableOrderLoader(
                this@NewOrderPosPresenter,
                orderToken,
                orderId,
                eventType
            ).load()
        }
    }

    /**
     * Does nothing in this presenter, and the same holds for changeTableState, editTable, checkout
     * by table and editOrderDetail.
     */
    override fun createOrder(tableEntity: TableEntity, order: PendingFullOrderDetail, orderId: Long) {}

    override fun changeTableState(areaEntity: AreaEntity, tableEntity: TableEntity, state: Int) {}

    // The legacy table grid's menu; this mode's tables are in TableListDialog.
    override fun handleWholeTable(tableEntity: TableEntity) {}

    override fun editTable(tableEntity: TableEntity) {}

    override fun checkout(tableEntity: TableEntity, tableArrangeID: Long) {}

    override fun queryOrderByTable(tableId: Long, areaName: String, orderId: Long) {
        viewModelScope.launch {
            TableListLoader(this@NewOrderPosPresenter, tableId, areaName, orderId).load()
        }
    }

    override fun emptyTableDetail(tableEntity: TableEntity, tableNumber: Long) {
        viewModelScope.launch {
            // The response is not inspected and the view is not notified. The order number comes
            // from parsing the table's numberEntity.orderNo.
            tableListRepository.saveStaffWorkRecord(
                StringUtils.parseLong(tableEntity.numberEntity.orderNo),
                tableNumber,
                "",
                "",
                "",
                "",
                5.toString(),
                null
            )
        }
    }

    override fun editOrderDetail(
        tableEntity: TableEntity,
        order: PendingFullOrderDetail,
        orderCope: PendingFullOrderDetail,
        deleteOrder: PendingFullOrderDetail
    ) {}

    override fun dispatchQueryResult(tableOrderEntity: TableOrderEntity) {
        viewModelScope.launch {
            // Only a successful response reaches the view, with its data cast to TableOrderEntity;
            // a failure produces no callback.
            val first = tableListRepository.createOrderDetail(tableOrderEntity)
            if (first.lqkResponse.success) {
                orderPosView.createOrderDetailAfter(first.data as TableOrderEntity)
            }
        }
    }

    override fun moveTable(
        area: AreaEntity,
        startTable: TableEntity,
        endTable: TableEntity,
        orderNo: Long
    ) {
        viewModelScope.launch {
            // The argument order matters here, because TableMover takes orderNo and endTable
            // before area and startTable.
            TableMover(this@NewOrderPosPresenter, orderNo, endTable, area, startTable).move()
        }
    }

    override fun showWaitingDialog(position: Int) {
        // The dialog is created once and reused, so each later call only updates its position
        // before showing it.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(ctx)
        }
        waitingDialog?.setPosition(position)
        // This cast throws unless ctx is an Activity. When the Activity is finishing, show is
        // skipped so it is not called on a closing window.
        if (!(ctx as Activity).isFinishing) {
            waitingDialog?.show()
        }
    }

    override fun hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog?.dismiss()
        }
        // The timer is stopped even when no dialog was ever created.
        orderTimer.stopTimerTask()
    }

    override fun checkout(orderNo: String, tableEntity: TableEntity, order: PendingFullOrderDetail, posActivityPayDataEntity: Order, resetList: Boolean) {
        viewModelScope.launch {
            // Checkout with an order is handed to TransactionTransferer with every argument
            // unchanged.
            TransactionTransferer(this@NewOrderPosPresenter, order, orderNo, tableEntity, posActivityPayDataEntity, resetList).transfer()
        }
    }


    fun handleError(e: Exception) {
        // Hiding the dialog here also stops the timeout timer before the stack trace is printed.
        hideWaitingDialog()
        e.printStackTrace()
    }
}
