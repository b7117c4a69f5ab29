package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity

/**
 * area is nullable, but the edit call needs one: a null area throws.
 */
class UpdateAreaTask(private val repository: AreaRemoteRepository, private val area: AreaEntity?) {
    suspend operator fun invoke() = AreaRemoteRepository.getRemote(repository).editArea(area!!)
}
