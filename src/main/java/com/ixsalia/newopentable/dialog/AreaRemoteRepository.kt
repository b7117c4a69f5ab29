/*
 * Runs each area change (create, edit, delete) on a coroutine dispatcher, Dispatchers.Default
 * unless another is passed in, and forwards it to an AreaRemoteService whose calls are plain,
 * non-suspending functions.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.network.LqkDataResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 区域远端仓库
 *
 * 可以指定调度器，默认为[Dispatchers.Default]
 *
 */
class AreaRemoteRepository(
    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : AreaDataSource {

    /**
     * One service per repository, created with it; the companion's getRemote returns this same
     * instance.
     */
    private val remote = AreaRemoteService()

    companion object {
        /** The service behind a repository, for the request pieces (*Task) that call it. */
        internal fun getRemote(repository: AreaRemoteRepository) = repository.remote
    }

    /**
     * modifyArea maps to the service's editArea; withContext returns its response once the block
     * finishes.
     */
    override suspend fun modifyArea(area: AreaEntity): LqkDataResponse<AreaEntity> {
        return  withContext(defaultDispatcher) {
            remote.editArea(area)
        }
    }

    override suspend fun createArea(area: AreaEntity): LqkDataResponse<AreaEntity> {
        return withContext(defaultDispatcher) {
            remote.createArea(area)
        }
    }

    override suspend fun removeArea(area: AreaEntity): LqkDataResponse<AreaEntity> {
        return withContext(defaultDispatcher) {
            remote.deleteArea(area)
        }
    }
}
