package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse

/**
 * Each call suspends and returns the server's table entity wrapped in a NetworkResponse.
 */
interface TableOrderService {

    suspend fun checkoutTable(entity: TableEntity2, mode: Long): LqkDataResponse<TableEntity2>

    suspend fun saveOrder(entity: TableEntity2): LqkDataResponse<TableEntity2>

    suspend fun cancelOrder(entity: TableEntity2, holdTable: Long): LqkDataResponse<TableEntity2>
}
