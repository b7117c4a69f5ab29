/*
 * Invoking calls fetchOrderRange on the repository's service with the stored fromId and toId and
 * returns its result.
 */
package com.ixsalia.newopentable.dialog

class FetchTimeRangeTask(
    private val repository: OpenTableRemoteRepository,
    private val fromId: Long,
    private val toId: Long
) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).fetchOrderRange(fromId, toId)
}
