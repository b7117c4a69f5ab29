/*
 * Abstracts suspending remote operations on one AreaEntity; each call answers with an
 * LqkDataResponse carrying an AreaEntity.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.network.LqkDataResponse

interface AreaDataSource {
    suspend fun createArea(entity: AreaEntity): LqkDataResponse<AreaEntity>

    suspend fun modifyArea(entity: AreaEntity): LqkDataResponse<AreaEntity>

    suspend fun removeArea(entity: AreaEntity): LqkDataResponse<AreaEntity>
}
