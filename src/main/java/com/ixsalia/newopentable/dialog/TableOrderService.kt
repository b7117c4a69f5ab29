/*
 * Declares suspending create, delete and edit calls for a table, each returning an LqkDataResponse
 * that wraps a table entity.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse

interface TableOrderService {

    suspend fun createTable(entity: TableEntity2, areaId: Long): LqkDataResponse<TableEntity2>

    suspend fun deleteTable(entity: TableEntity2): LqkDataResponse<TableEntity2>

    suspend fun editTable(entity: TableEntity2, areaId: Long): LqkDataResponse<TableEntity2>
}
