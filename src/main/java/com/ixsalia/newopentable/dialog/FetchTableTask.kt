/*
 * Invoking sends the stored TableOrderEntity to updateTableOrder on the repository's service and
 * returns that result.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableOrderEntity

class FetchTableTask(private val repository: OpenTableRemoteRepository, private val tableEntity: TableOrderEntity) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).updateTableOrder(tableEntity)
}
