/*
 * Invoking calls fetchPageRange on the repository's service with the stored page bounds and
 * returns its result.
 */
package com.ixsalia.newopentable.dialog

class FetchPageRangeTask(private val repository: OpenTableRemoteRepository, private val pageStart: Long, private val pageEnd: Long) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).fetchPageRange(pageStart, pageEnd)
}
