/*
 * Implements TableOrderService as a ViewModel, so asynchronous table work runs in viewModelScope
 * and is cancelled when the ViewModel is cleared. Methods that do work either answer their
 * callback at once or launch a coroutine that hands the callback to a job object
 * (PendingOrderSubmitJob, TableOrderSyncJob) or queries the shared, lazily built remote
 * repository. Callers must not assume a callback has run when a method returns, except on the
 * synchronous paths noted below.
 */
package com.ixsalia.opentable.common.model

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.newopentable.dialog.OpenTableRemoteRepository
import com.ixsalia.opentable.common.CompletionCallback
import com.ixsalia.opentable.common.DetailChangeListener
import com.ixsalia.opentable.common.FullOrderListener
import com.ixsalia.opentable.common.OrderDetailListener
import com.ixsalia.opentable.common.TableOperationException
import com.ixsalia.opentable.common.PendingOrderCallback
import com.ixsalia.opentable.common.TableListCallback
import com.ixsalia.opentable.common.AreaListCallback
import com.ixsalia.opentable.common.TableMoveCallback
import com.ixsalia.opentable.common.TableOperationCallback
import com.ixsalia.opentable.common.TableUpdateCallback
import com.ixsalia.opentable.common.entity.AreaEntity
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.StringUtils
import kotlinx.coroutines.launch
import org.json.JSONException
import app.privilege.Order

class NewOrderRepository (application: Context?) : ViewModel(), TableOrderService {
    /**
     * Built on first access by TableListDialogFactory, used as the lazy initializer, and kept for
     * the life of this ViewModel. The default lazy mode is synchronized, so threads racing on
     * first access still share one instance.
     */
    internal val tableListRepository: OpenTableRemoteRepository by lazy(TableListDialogFactory)
    @Throws(TableOperationException::class)
    override fun requestTableNumber(areaName: String, resultCallBack: TableOperationCallback) {
    }

    @Throws(TableOperationException::class)
    override fun openTableNumber(
        orderToken: String,
        tableEntity: Long,
        detailCallBack: PendingOrderCallback,
    ) {
    }

    @Throws(TableOperationException::class, JSONException::class)
    override fun createTableNumber(
        tableEntity: TableEntity, order: PendingFullOrderDetail,
        id: Long, resultCallBack: TableOperationCallback,
    ) { Log.d("TAG", "")
    }

    @Throws(TableOperationException::class)
    override fun updateTableOrder(
        tableEntity: TableEntity,
        orderNo: String,
        userId: Long,
        resultCallBack: FullOrderListener,
    ) {
    }

    @Throws(TableOperationException::class)
    override fun settleTable(tableEntity: TableEntity, resultCallBack: CompletionCallback) {
    }

    @Throws(TableOperationException::class)
    override fun moveOrder(
        startTable: TableEntity, endTable: TableEntity,
        areaId: Long, resultCallBack: TableMoveCallback,
    ) {
    }

    @Throws(TableOperationException::class, JSONException::class)
    override fun submitOrderDetail(
        tableEntity: TableEntity,
        order: PendingFullOrderDetail,
        posActivityPayDataEntity: Order,
        resultCallBack: CompletionCallback,
    ) {
    }

    @Throws(TableOperationException::class, JSONException::class)
    override fun splitOrder(
        tableEntity: TableEntity,
        order: PendingFullOrderDetail,
        orderCope: PendingFullOrderDetail,
        deleteOrder: PendingFullOrderDetail,
        editOrderDetailCallBack: DetailChangeListener,
    ) {
        // The method returns at once. The job is built and then invoked inside the coroutine, and
        // it alone receives editOrderDetailCallBack, so any result reaches the caller only through
        // it. Clearing the ViewModel cancels the job part-way.
        viewModelScope.launch {
            PendingOrderSubmitJob(
                repository = this@NewOrderRepository,
                orderCopy = orderCope,
                order = order,
                deleteOrder = deleteOrder,
                callback = editOrderDetailCallBack
            )()
        }
    }

    @Throws(TableOperationException::class)
    override fun checkoutTable(
        tableNumberEntity: Long, resultCallBack: CompletionCallback,
    ) {
    }

    @Throws(TableOperationException::class)
    override fun applyTableOrder(
        sourceTableId: Long, targetTableId: Long,
        tableEntityCallBack: TableUpdateCallback,
    ) {
    }

    @Throws(TableOperationException::class)
    override fun loadTableState(areaEntity: AreaEntity, resultCallBack: CompletionCallback) {
    }

    @Throws(TableOperationException::class)
    override fun handleTableEvent(areaListCallBack: AreaListCallback) {
    }

    @Throws(TableOperationException::class)
    override fun applyTableMerge(
        editTableName: Long, tableDestinationId: Long,
        listCallBack: TableListCallback,
    ) {
    }

    /**
     * Completes with true synchronously, before returning, whatever table or order id is given.
     */
    @Throws(TableOperationException::class)
    override fun changeTableNumber(
        tableEntity: TableEntity,
        orderId: Int,
        resultCallBack: CompletionCallback,
    ) { resultCallBack.onComplete(true)
    }

    @Throws(TableOperationException::class)
    override fun releaseTable(tableAreaEntity: Long, resultCallBack: CompletionCallback) {
    }

    @Throws(TableOperationException::class)
    override fun reopenTable(tableAreaEntity: Long, resultCallBack: CompletionCallback) {
    }

    @Throws(TableOperationException::class)
    override fun cancelTable(tableEntity: TableEntity, resultCallBack: CompletionCallback) {
    }

    /**
     * The new open-table screens load their tables through NewOrderPosPresenter, so, like the other
     * table operations here, this does nothing.
     */
    @Throws(TableOperationException::class)
    override fun queryOrderByTable(areaID: Long, orderID: Long, callback: TableListCallback) {
    }

    /**
     * Fetches the order the same way NewOrderPosPresenter.queryOrderDetail does; a failed or empty
     * answer reports no order with result -2.
     */
    @Throws(TableOperationException::class)
    override fun queryOrderDetail(orderNo: String, tableNumber: Long, listener: OrderDetailListener) {
        // The listener is called from this coroutine, which viewModelScope runs on the main
        // thread, never from the caller's stack. The order number is parsed to a long for the
        // request, while the original string is echoed back to the listener.
        viewModelScope.launch {
            val response = tableListRepository.fetchTableOrder(StringUtils.parseLong(orderNo), tableNumber)
            // Result 1 is sent only when the success flag is set and data is present; a successful
            // response with null data falls to the else branch.
            if (response.lqkResponse.success && response.data != null) {
                listener.onOrderDetailLoaded(response.data, orderNo, 1)
            } else {
                listener.onOrderDetailLoaded(null, orderNo, -2)
            }
        }
    }

    /**
     * 订单信息有变化时异步保存，否则直接回调成功
     */
    @Throws(TableOperationException::class)
    override fun saveFullOrder(
        tableNumberEntity: TableEntity?,
        tableOrderEntity: PendingFullOrderDetail,
        hourlyRate: String,
        billingStartTime: String,
        billingEndTime: String,
        person: String,
        remark: String?,
        flag: Int,
        resultCallBack: CompletionCallback,
    ) {
        // Only TableOrderEntity carries the fields compared below, so any other
        // PendingFullOrderDetail is refused with false at once and nothing is saved.
        if (tableOrderEntity !is TableOrderEntity) {
            resultCallBack.onComplete(false)
            return
        }
        // Each check only ever sets isChanged to true, so one differing field out of five is
        // enough. For example, an order whose only difference is billingEndTime still launches the
        // sync.
        var isChanged = false
        if (tableOrderEntity.hourFee != StringUtils.parseDouble(hourlyRate)) {
            isChanged = true
        }
        if (tableOrderEntity.billingStartTime != StringUtils.parseLong(billingStartTime)) {
            isChanged = true
        }
        if (tableOrderEntity.billingEndTime != StringUtils.parseLong(billingEndTime)) {
            isChanged = true
        }
        // A null remark counts as an empty note, so an order with note "" and a null remark is
        // unchanged here. The job below still receives the nullable remark, not remark1.
        val remark1 = remark ?: ""
        if (tableOrderEntity.orderNote != remark1) {
            isChanged = true
        }
        // Both sides are parsed with StringUtils.parseInt before comparing, so differently written
        // strings that parse to the same number are not a change.
        if (StringUtils.parseInt(tableOrderEntity.person) != StringUtils.parseInt(person)) {
            isChanged = true
        }

        // Unchanged orders are confirmed with true synchronously on the caller's thread, and no
        // job is started.
        if (!isChanged) {
            resultCallBack.onComplete(true)
            return
        }
        // Changed orders go to TableOrderSyncJob inside viewModelScope, so this method returns
        // before any result, and the callback's outcome comes from the job.
        viewModelScope.launch {
            TableOrderSyncJob(
                repository = this@NewOrderRepository,
                tableOrder = tableOrderEntity,
                orderToken = person,
                orderNo = hourlyRate,
                startTableId = billingStartTime,
                endTableId = billingEndTime,
                remark = remark,
                callback = resultCallBack
            )()
        }
    }
}
