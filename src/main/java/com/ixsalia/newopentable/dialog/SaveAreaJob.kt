package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R

internal class SaveAreaJob(private val areaEntity: AreaEntity, private val viewModel: AreaDialogViewModel):SuspendJob {
    override suspend fun execute() {
        // Listeners hear of the change only on success.
        val response = viewModel.areaRepository.modifyArea(areaEntity)
        if (response.lqkResponse.success) {
            // The position must be set whenever the change succeeds.
            viewModel.areaCallback.value?.onItemUpdated(viewModel.position.value!!, areaEntity)
        }
        // Runs on both outcomes so the matching toast is shown.
        viewModel.handleResponse(response.lqkResponse, R.string.pos_save_success,
                R.string.save_settings_failed)
    }
}
