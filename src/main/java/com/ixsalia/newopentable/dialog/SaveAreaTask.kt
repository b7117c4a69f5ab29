/*
 * Invoking passes the stored AreaEntity to saveArea on the repository's service and returns that
 * result.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity

class SaveAreaTask(private val repository: OpenTableRemoteRepository, private val area: AreaEntity) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).saveArea(area)
}
