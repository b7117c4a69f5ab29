/*
 * Declares the suspending remote calls a table-list dialog needs: the area list, the tables in one
 * area, one table's order, order range and status queries, order updates, pending-order edits and
 * saving a staff member's billed work time. Each call returns the server's response wrapper. All
 * of them except the pending-order edit may return null, so a caller must treat a missing response
 * separately from a failed one.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.CartItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.pos.hold.PendingFullOrderDetail

/**
 * @file:Subject("桌台管理界面 Presenter")
 */
interface TableListDialogPresenter {

    suspend fun fetchAreaList(): LqkDataResponse<ArrayList<AreaEntity>>?
    suspend fun fetchAreaTables(area : AreaEntity): LqkDataResponse<ArrayList<TableEntity2>>?
    suspend fun fetchTableOrder(tableId: Long, orderId: Long): LqkDataResponse<TableOrderEntity>?
    suspend fun fetchOrderRange(startTime : Long, endTime : Long): LqkDataResponse<String>?
    suspend fun fetchOrderStatus(startTime : Long, endTime : Long): LqkDataResponse<String>?

    suspend fun updateTableOrder(tableOrder: TableOrderEntity): LqkDataResponse<TableOrderEntity>?

    suspend fun editPendingOrder(tableOrder: TableOrderEntity,
                                 order: PendingFullOrderDetail,
                                 products: ArrayList<CartItem>
    ): LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry>

    /** 保存服务员工时 */
    suspend fun saveStaffWorkRecord(
        tableId : Long,
        orderId : Long,
        person : String,
        rate : String,
        formTime : String,
        toTime : String,
        userName : String,
        remark : String?) : LqkDataResponse<TableOrderEntity>?
}
