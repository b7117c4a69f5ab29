/*
 * Unlike its siblings, uses AreaRemoteRepository.getRemote and calls editArea with the stored
 * area.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity

class UpdateAreaTask(private val repository: AreaRemoteRepository, private val area: AreaEntity) {
    suspend operator fun invoke() = AreaRemoteRepository.getRemote(repository).editArea(area)
}
