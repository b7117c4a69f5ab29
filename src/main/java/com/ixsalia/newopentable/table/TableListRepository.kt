/*
 * Moves both remote calls onto a coroutine dispatcher, Dispatchers.Default unless another is
 * passed in, so the remote requests do not run on the suspending caller's thread.
 */
package com.ixsalia.newopentable.table

import com.ixsalia.entity.AreaEntity
import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.network.LqkDataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TableListRepository constructor(
        private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    /**
     * Built on the first fetch inside withContext, so the remote repository's preference read also
     * runs on the dispatcher.
     */
    private val tableListRemoteRepository: TableListRemoteRepository by lazy(RemoteRepositoryFactory)

    suspend fun fetchAreas(): LqkDataResponse<ArrayList<AreaEntity>> = withContext(defaultDispatcher) {
        tableListRemoteRepository.fetchAreas()
    }

    suspend fun fetchTables(areaId: Long): LqkDataResponse<ArrayList<TableEntity2>> = withContext(defaultDispatcher) {
        tableListRemoteRepository.fetchTables(areaId)
    }
}
