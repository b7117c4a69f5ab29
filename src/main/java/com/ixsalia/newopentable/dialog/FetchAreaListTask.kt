/*
 * Invoking runs fetchAreaList on the repository's service and returns its result as is.
 */
package com.ixsalia.newopentable.dialog

class FetchAreaListTask(private val repository: OpenTableRemoteRepository) {
    suspend operator fun invoke() = OpenTableRemoteRepository.getService(repository).fetchAreaList()
}
