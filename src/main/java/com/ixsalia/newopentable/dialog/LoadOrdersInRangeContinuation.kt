/*
 * Fetches orders between two timestamps through the service obtained from the repository.
 */
package com.ixsalia.newopentable.dialog

internal suspend fun loadOrdersInRangeContinuation(repository: OpenTableRemoteRepository, startTime: Long, endTime: Long) =
    OpenTableRemoteRepository.getService(repository).loadOrdersInRange(startTime, endTime)
