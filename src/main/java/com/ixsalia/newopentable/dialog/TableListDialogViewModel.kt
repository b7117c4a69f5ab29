/*
 * Holds the table dialog's state as LiveData and starts remote work on viewModelScope. Most
 * operations check connectivity first, then raise loadingMutable and either call the repository
 * inline or launch a job object that receives this view model. init must run first, because it
 * fills applicationContext and starts loading the areas. Opening, selecting and clearing a table's
 * order are not handled here; they are forwarded to the TableActionListener.
 */
package com.ixsalia.newopentable.dialog

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.CartItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableNumberEntity as TableNumberEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.network.NetworkResponse
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.pos.hold.PendingFullOrderDetail
import com.ixsalia.util.NetworkUtils
import com.ixsalia.util.ToastUtil
import app.order.callbacks.OrderInfoCallback
import app.order.callbacks.TableActionListener
import kotlinx.coroutines.launch

class TableListDialogViewModel(internal val presenter: OpenTableRemoteRepository, internal val operateTableCallBack: TableActionListener) : ViewModel() {

    /**
     * Has source retention only, so it has no effect at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.CLASS, AnnotationTarget.VALUE_PARAMETER)
    annotation class FragmentType {
        companion object
    }

    internal val tableList = MutableLiveData<ArrayList<TableEntity2>>()
    internal val areaList = MutableLiveData<ArrayList<AreaEntity>>()
    internal val areaEntity = MutableLiveData<AreaEntity>()
    internal val tableEntity = MutableLiveData<TableEntity2>()
    internal val selectedTable = MutableLiveData<TableEntity2>()
    internal val tableInfo = MutableLiveData<TableNumberEntity2>()
    internal val tableOrderEntity = MutableLiveData<TableOrderEntity>()
    internal val submitting = MutableLiveData(false)
    internal val loadingMutable = MutableLiveData(false)
    /**
     * Set to null while reloadOrderInRange runs, and to true or false by loadOrdersInRange.
     */
    internal val tableOrderResult = MutableLiveData<Boolean>()
    internal val tableCount = MutableLiveData(0)
    internal val initialized = MutableLiveData(true)
    /**
     * Written by loadTables only when it fails: false for a failed response, null when there is no
     * response.
     */
    internal val operationResult = MutableLiveData<Boolean>()

    /**
     * True while the dialog is in move mode: a tapped table becomes the move target instead of the
     * current table.
     */
    val isMoveTable = MutableLiveData(false)

    fun getAreaList(): MutableLiveData<ArrayList<AreaEntity>> {
        return areaList
    }

    fun loadAreas() {
        if (!checkNetwork()) return
        loadingMutable.value = true
        // Nothing here lowers the loading flag; the launched job receives the whole view model.
        viewModelScope.launch { LoadAreasJob(this@TableListDialogViewModel).execute() }
    }

    fun getTableCount(): MutableLiveData<Int> {
        return tableCount
    }

    fun getSelectedTable(): MutableLiveData<TableEntity2> {
        return selectedTable
    }

    fun getTableEntity(): MutableLiveData<TableEntity2> {
        return tableEntity
    }

    fun getTableList(): MutableLiveData<ArrayList<TableEntity2>> {
        return tableList
    }

    fun getTableInfo(): MutableLiveData<TableNumberEntity2> {
        return tableInfo
    }

    fun getTableOrderEntity(): MutableLiveData<TableOrderEntity> {
        return tableOrderEntity
    }

    fun getSubmitting(): MutableLiveData<Boolean> {
        return submitting
    }

    fun getTableOrderResult(): MutableLiveData<Boolean> {
        return tableOrderResult
    }
    fun getOperationResult(): MutableLiveData<Boolean> {
        return operationResult
    }
    fun getOperateTableCallBack(): TableActionListener {
        return operateTableCallBack
    }

    fun checkNetwork(): Boolean {
        // Uses the application object rather than applicationContext, so it works before init.
        // When offline, callers return before touching the loading flag.
        if (NetworkUtils.isNetworkAvailable(RootApplication.getApplication())) {
            return true
        } else {
            ToastUtil.showToast(R.string.pos_report_export_mail_no_network)
            return false
        }
    }

    fun loadOrdersInRange(startTime: Long, endTime: Long) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch {
            val response = presenter.fetchOrderRange(startTime, endTime)
            loadingMutable.value = false
            // Anything other than an explicit success, including a null response, reports false.
            if (response?.lqkResponse?.isSuccess == true) {
                tableOrderResult.value = true
            } else {
                tableOrderResult.value = false
            }
        }
    }

    fun reloadOrderInRange(startTime: Long, endTime: Long = 0L) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        // Clearing both values first lets observers tell a new result from the previous one.
        // endTime defaults to 0.
        tableOrderEntity.value = null
        tableOrderResult.value = null
        viewModelScope.launch { TableStatusLoadCoroutine(this@TableListDialogViewModel, startTime, endTime).execute() }
    }

    fun loadTables() {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch {
            val response = presenter.fetchAreaList()
            if (response?.lqkResponse?.isSuccess == true) {
                // On success the loading flag stays raised, and tableCount receives the number of
                // areas, not tables.
                tableCount.value = response?.data?.size ?: 0
                areaList.value = response?.data
            } else {
                loadingMutable.value = false
                operationResult.value = response?.lqkResponse?.isSuccess
            }
        }
    }

    fun confirmTableOrder(tableOrderEntity: TableOrderEntity) {
        // Passes the order straight to the listener's onTableCleared without any network call.
        operateTableCallBack.onTableCleared(tableOrderEntity)
    }

    fun init() {
        // Must run before applicationContext is read, because reading the lateinit field earlier
        // throws.
        applicationContext = RootApplication.getApplication().applicationContext

        loadAreas()
    }

    lateinit var applicationContext: Context

    fun setLoading(isLoading: Boolean) {
        loadingMutable.value = isLoading
    }

    fun getAreaEntity(): MutableLiveData<AreaEntity> {
        return areaEntity
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingMutable
    }

    fun loadTablesInArea(area: AreaEntity, tableId: Long, selectedTableId: Long) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch { LoadTablesJob(this@TableListDialogViewModel, area, tableId, selectedTableId).execute() }
    }

    fun loadAreaDetail(area: AreaEntity) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch { AreaTablesLoadCoroutine(this@TableListDialogViewModel, area).execute() }
    }

    fun moveTable(targetTableId: Long, moveTableEntity: TableEntity2) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch { TableMoveCoroutine(this@TableListDialogViewModel, targetTableId, moveTableEntity).execute() }
    }

    fun loadOrderDetail(orderEntity: TableOrderEntity) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch { OpenTableJob(this@TableListDialogViewModel, orderEntity).execute() }
    }

    fun updateTableOrder(tableOrderEntity: TableOrderEntity, settlementState: Int) {
        // Mutates the passed entity in place, so the listener receives the new settlement state.
        tableOrderEntity.tableOrderSettlementState = settlementState
        operateTableCallBack.onTableSelected(tableOrderEntity)
    }

    fun settleTableOrder(tableOrderEntity: TableOrderEntity, settlementState: Int, settlementCallBack: OrderInfoCallback) {
        // Only the main cashier may settle; anyone else gets a toast, and the entity is left
        // unchanged.
        if (!OpenTableUtils.isMainCashier()) {
            ToastUtil.showToast("请在主收银上操作")
            return
        }

        tableOrderEntity.tableOrderSettlementState = settlementState
        operateTableCallBack.onTableOpened(tableOrderEntity, settlementCallBack)
    }

    fun editPendingOrder(order: PendingFullOrderDetail, products: ArrayList<CartItem>, editCallBack: (LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>) -> Unit) {
        if (!checkNetwork()) {
            // Offline, the callback still fires at once, with a failed NetworkResponse and an
            // empty entry.
            editCallBack(LqkDataResponse(NetworkResponse(false, 0, ""), PendingFullOrderDetail.OrderModifyEntry()))
            return
        }
        loadingMutable.value = true
        viewModelScope.launch {
            // Requires tableOrderEntity to hold a value; a null value throws inside the coroutine.
            val response = presenter.editPendingOrder(tableOrderEntity.value!!, order, products)
            loadingMutable.value = false
            editCallBack(response)
        }
    }

    fun saveStaffWorkRecord(
        tableId: Long, orderId: Long, person: String, hourlyRate: String, billingStartTime: String, billingEndTime: String, remark: String?
    ) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        viewModelScope.launch {
            // userName is always sent empty. On failure the current order is kept, and the loading
            // flag is lowered in both cases.
            val response = presenter.saveStaffWorkRecord(tableId, orderId, person, hourlyRate, billingStartTime, billingEndTime, "", remark)
            if (response?.lqkResponse?.isSuccess == true) {
                tableOrderEntity.value = response?.data
            }
            loadingMutable.value = false
        }
    }



    /** Clears the current table's order (ClearTableJob). */
    fun clearTableOrder(order: TableOrderEntity) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        // ClearTableJob receives only the view model, so the order to clear is handed over through
        // tableOrderEntity.
        tableOrderEntity.value = order
        viewModelScope.launch { ClearTableJob(this@TableListDialogViewModel).execute() }
    }

    fun cancelPayment(tableId: Long, orderId: Long) {
        if (!checkNetwork()) return
        loadingMutable.value = true
        // The job is run by invoking it as a function rather than through execute.
        viewModelScope.launch { CancelPaymentCoroutine(this@TableListDialogViewModel, tableId, orderId)() }
    }
}
