/*
 * Calls countRange on the repository's service with the stored start and end as given, with no
 * check on their order.
 */
package com.ixsalia.newopentable.dialog

class CountRangeTask(
    private val repository: OpenTableRemoteRepository,
    private val rangeStart: Long,
    private val rangeEnd: Long
) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).countRange(rangeStart, rangeEnd)
}
