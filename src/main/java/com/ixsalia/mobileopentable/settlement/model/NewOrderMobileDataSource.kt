/*
 * Settles a table order by sending a pay request through OpenTableRemoteRepository inside the view
 * model's coroutine scope. On a successful response it copies the chosen pay type's details and
 * the current operator into the order header. When the order's timer is running it also appends a
 * table-time charge as a modify entry. It then hands the order to the order callback, and it
 * reports the network response to the result listener in every case.
 */
package com.ixsalia.mobileopentable.settlement.model

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixsalia.basic.RootApplication
import com.ixsalia.entity.PosActivityPayTypeItem
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.entity.TableOrderEntity
import com.ixsalia.mobileopentable.orderprint.OrderModel
import com.ixsalia.mobileopentable.settlement.SettlementTask
import com.ixsalia.newopentable.dialog.OpenTableRemoteRepository
import com.ixsalia.opentable.R
import com.ixsalia.opentable.common.OpenTableUtils
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.pos.hold.PendingFullOrderDetail
import kotlinx.coroutines.launch
import java.util.Date

class NewOrderMobileDataSource(private val context: Context) : ViewModel(), SettlementStrategy {
    private val tableListRepository: OpenTableRemoteRepository by lazy { OpenTableRemoteRepository() }

    override fun settle(
        context: Context,
        tableEntity: TableEntity,
        outTradeNo: String,
        tableOrderEntity: TableOrderEntity,
        order: String,
        payTypeItem: PosActivityPayTypeItem,
        payResultCallback: SettlementTask.ResultListener,
        orderModelCallBacks: OrderModel.OrderCallback
    ) {
        // The work is tied to viewModelScope, so clearing this view model cancels the request and
        // neither callback is then invoked.
        viewModelScope.launch {
            val lqkResponse = tableListRepository.pay(
                outTradeNo,
                TableEntity2(tableEntity.id),
                tableOrderEntity,
                payTypeItem,
                null
            ).lqkResponse
            // The header is only overwritten after a successful response, so a failed payment
            // leaves the order entity unchanged.
            if (lqkResponse.isSuccess) {
                tableOrderEntity.header.firstPayType = payTypeItem.payTypeID.toLong()
                tableOrderEntity.header.firstPayName = payTypeItem.name
                tableOrderEntity.header.payable = payTypeItem.payable
                tableOrderEntity.header.balanceAmount = payTypeItem.amount
                tableOrderEntity.header.discount = payTypeItem.discount
                // The operator name is resolved from the user id stored in the application
                // preference manager at settle time.
                tableOrderEntity.header.operator = OpenTableUtils.getOperatorName(RootApplication.getIxsaliaPreferenceManager().getUserId())
                // The time-based table charge is added as a single product with quantity 1.0,
                // priced at tableTimeCostCalculationAmount and stamped with the current time.
                if (tableOrderEntity.isOpenTimer) {
                    //加入桌台费
                    val orderModifyEntry: PendingFullOrderDetail.OrderModifyEntry =
                        PendingFullOrderDetail.OrderModifyEntry()
                    orderModifyEntry.modifyTime = Date()
                    orderModifyEntry.products.add(
                        PendingFullOrderDetail.OrderProduct(
                            1.0,
                            context.getString(R.string.tv_table_cost),
                            tableOrderEntity.tableTimeCostCalculationAmount,
                            600001
                        )
                    )
                    tableOrderEntity.modifyEntries.add(orderModifyEntry)
                }
                // The order callback runs before the result listener, so order handling sees the
                // updated header first.
                orderModelCallBacks.onOrderReady(tableOrderEntity, null, null, true)
            }
            // Reached for both success and failure, so the listener must check isSuccess itself.
            payResultCallback.onResult(lqkResponse)
        }
    }
}
