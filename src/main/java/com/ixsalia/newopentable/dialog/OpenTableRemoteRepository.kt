/*
 * Implements TableListDialogPresenter by moving each call onto Dispatchers.Default and forwarding
 * its arguments unchanged to one TableOrderApiImpl. Several presenter names map to service calls
 * with other names: fetchOrderStatus calls cancelPayment, fetchOrderRange calls moveTable and
 * updateTableOrder calls openTable. fetchVip, updateOrder, createOrderDetail and pay have no
 * override modifier, so they are reached only through this class. The service is the only state,
 * and the companion hands it out.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.CartItem
import com.ixsalia.entity.PosActivityPayTypeItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.entity.VipEntity
import com.ixsalia.network.LqkDataResponse
import com.ixsalia.pos.hold.PendingFullOrderDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenTableRemoteRepository : TableListDialogPresenter {

    /**
     * One service instance per repository; getService returns this same object.
     */
    private val service = TableOrderApiImpl()

    companion object {
        /** The service behind a repository, for the request pieces (*Task) that call it. */
        internal fun getService(repository: OpenTableRemoteRepository) = repository.service
    }

    /**
     * Withcontext suspends the caller until the service's area list response is back.
     */
    override suspend fun fetchAreaList(): LqkDataResponse<ArrayList<AreaEntity>> {
        return withContext(Dispatchers.Default) {
            service.getAreaList()
        }
    }

    /**
     * Sends the table order, its pending detail and the cart items to submitOrderModifyProducts.
     * The answer carries a PendingFullOrderDetail.OrderModifyEntry, not a whole order.
     */
    override suspend fun editPendingOrder(tableOrderEntity: TableOrderEntity, orderModifyEntry: PendingFullOrderDetail, cartProductList: ArrayList<CartItem>): LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry> {
        return withContext(Dispatchers.Default) {
            service.submitOrderModifyProducts(tableOrderEntity, orderModifyEntry, cartProductList)
        }
    }

    /**
     * All eight values reach saveStaffWorkRecord in the same order. workRecordId may be null and
     * is passed through as null.
     */
    override suspend fun saveStaffWorkRecord(
        localTimeMillis: Long,
        endTime: Long,
        workRecordMessage: String,
        workRecordDetail: String,
        workRecordExtraInfo: String,
        name: String,
        workRecord: String,
        workRecordId: String?
    ): LqkDataResponse<TableOrderEntity> {
        return withContext(Dispatchers.Default) {
            service.saveStaffWorkRecord(
                localTimeMillis,
                endTime,
                workRecordMessage,
                workRecordDetail,
                workRecordExtraInfo,
                name,
                workRecord,
                workRecordId
            )
        }
    }

    override suspend fun fetchAreaTables(areaEntity: AreaEntity): LqkDataResponse<ArrayList<TableEntity2>> {
        return withContext(Dispatchers.Default) {
            service.getTablesInArea(areaEntity)
        }
    }

    /**
     * Calls the same service method, openTable, as createOrderDetail.
     */
    override suspend fun updateTableOrder(tableOrderEntity: TableOrderEntity): LqkDataResponse<TableOrderEntity> {
        return withContext(Dispatchers.Default) {
            service.openTable(tableOrderEntity)
        }
    }

    /**
     * The answer comes from the service's cancelPayment. CancelPaymentCoroutine reads its
     * isSuccess and message.
     */
    override suspend fun fetchOrderStatus(tableId: Long, orderId: Long): LqkDataResponse<String> {
        return withContext(Dispatchers.Default) {
            service.cancelPayment(tableId, orderId)
        }
    }

    /**
     * Returns the service's VipEntity? without an LqkDataResponse wrapper. The caller gets no
     * status or message, only the entity or null.
     */
    suspend fun fetchVip(tableId: Long, orderId: Long): VipEntity? {
        return withContext(Dispatchers.Default) {
            service.getVip(tableId, orderId)
        }
    }

    /**
     * millis and orderId go to the service's moveTable in that order.
     */
    override suspend fun fetchOrderRange(millis: Long, orderId: Long): LqkDataResponse<String> {
        return withContext(Dispatchers.Default) {
            service.moveTable(millis, orderId)
        }
    }

    override suspend fun fetchTableOrder(tableId: Long, orderId: Long): LqkDataResponse<TableOrderEntity> {
        return withContext(Dispatchers.Default) {
            service.getTableOrder(tableId, orderId)
        }
    }


    /**
     * Unlike editPendingOrder, this sends the old order, its modify entry and a new
     * PendingFullOrderDetail to submitOrderModify rather than a cart list.
     */
    suspend fun updateOrder(oldOrder: TableOrderEntity, orderModifyEntry: PendingFullOrderDetail, newOrder: PendingFullOrderDetail): LqkDataResponse<PendingFullOrderDetail.OrderModifyEntry> {
        return withContext(Dispatchers.Default) {
            service.submitOrderModify(oldOrder, orderModifyEntry, newOrder)
        }
    }

    /**
     * Not declared in the presenter interface. Opens the table of tableOrderEntity; the answer
     * holds the order the service created.
     */
    suspend fun createOrderDetail(tableOrderEntity: TableOrderEntity): LqkDataResponse<TableOrderEntity> {
        return withContext(Dispatchers.Default) {
            service.openTable(tableOrderEntity)
        }
    }

    /**
     * All five arguments go to confirmOrder. vipEntity may be null, and the service receives it as
     * null.
     */
    suspend fun pay(
        orderType: String,
        table: TableEntity2,
        tableOrderEntity: TableOrderEntity,
        payTypeItem: PosActivityPayTypeItem,
        vipEntity: VipEntity?
    ): LqkDataResponse<String> {
        return withContext(Dispatchers.Default) {
            service.confirmOrder(orderType, table, tableOrderEntity, payTypeItem, vipEntity)
        }
    }
}
