/*
 * Loads the tables of one shop area, turns each returned row into the common table entity and
 * hands the list to the view. The presenter's timer and waiting dialog surround the request, and
 * any exception goes to the presenter's error handler.
 */
package com.ixsalia.opentable.pos

import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.common.entity.TableEntity
import com.ixsalia.opentable.common.entity.TableNumberEntity
import com.ixsalia.util.StringUtils
import java.util.ArrayList

/**
 * 加载区域内的桌台数据。
 */
internal class TableListLoader(
    private val presenter: NewOrderPosPresenter,
    private val shopId: Long,
    private val tableAreaName: String,
    private val selectedTableId: Long
) {

    suspend fun load() {
        try {
            presenter.orderTimer.startTimer(presenter.handler, presenter.timeoutMillis)
            presenter.showWaitingDialog(2)
            val response = presenter.tableListRepository
                .fetchAreaTables(AreaEntity(shopId, tableAreaName))
            if (!response.lqkResponse.success) {
                presenter.orderTimer.setFinished(true)
                presenter.hideWaitingDialog()
                return
            }
            val ls = response.data as ArrayList<TableEntity2>
            val tableEntity = ArrayList<TableEntity>()
            // The timer is marked finished as soon as the response arrives, before the rows are
            // converted.
            presenter.orderTimer.setFinished(true)
            for (item in ls) {
                // Status is collapsed: state 0 stays 0 and any other state, such as 1 or 2,
                // becomes 2. The number entity reuses the table id as its text.
                val tableName = TableEntity(
                    item.tableID,
                    item.areaID,
                    item.tableName,
                    StringUtils.parseInt(item.maxPerson),
                    if (item.state == 0) 0 else 2,
                    item.createTime,
                    TableNumberEntity(
                        0L,
                        item.tableID.toString(),
                        0L,
                        StringUtils.parseInt(item.person),
                        if (item.state == 0) 0 else 2,
                        item.tableID
                    )
                )
                tableName.orderNote = item.orderNote
                // A selectedTableId of zero or less marks no table as selected.
                if (selectedTableId > 0 && item.tableID == selectedTableId) {
                    tableName.isSelect = true
                }
                tableName.orderStatus = item.orderStatus
                tableName.hourlyFee = item.hourFee
                // Only state 2 sets the splitting flag, so a table in state 1 shows status 2
                // without it.
                tableName.isOpenTableSplitting = item.state == 2
                tableEntity.add(tableName)
            }
            presenter.orderPosView.queryTableListAfter(tableEntity)
            presenter.hideWaitingDialog()
        } catch (e: Exception) {
            presenter.handleError(e)
        }
    }
}
