/*
 * Implements TableOrderService by running each TableApi call inside withContext on one coroutine
 * dispatcher. Callers suspend while the request and reply parsing run on that dispatcher, and they
 * get TableApi's result unchanged.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TableRepository @JvmOverloads constructor(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : TableOrderService {
    private val tableApi = TableApi()

    override suspend fun deleteTable(tableEntity: TableEntity2): LqkDataResponse<TableEntity2> =
        withContext(defaultDispatcher) {
            tableApi.deleteTable(tableEntity)
        }

    override suspend fun editTable(
        tableEntity: TableEntity2,
        areaId: Long
    ): LqkDataResponse<TableEntity2> =
        withContext(defaultDispatcher) {
            tableApi.editTable(tableEntity, areaId)
        }

    override suspend fun createTable(
        tableEntity: TableEntity2,
        areaId: Long
    ): LqkDataResponse<TableEntity2> =
        withContext(defaultDispatcher) {
            tableApi.createTable(tableEntity, areaId)
        }
}
