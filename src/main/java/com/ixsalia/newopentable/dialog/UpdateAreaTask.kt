package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity

/**
 * area is nullable and goes to updateArea without a null check.
 */
class UpdateAreaTask(private val repository: AreaRemoteRepository, private val area: AreaEntity?) {
    suspend operator fun invoke() = AreaRemoteRepository.getRemote(repository).updateArea(area)
}
