/*
 * Removes an area through the repository, notifies the area callback on success, and passes every
 * response to handleResponse with success and failure messages.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.AreaEntity
import com.ixsalia.opentable.R

internal class DeleteAreaJob(private val areaEntity: AreaEntity, private val viewModel: AreaDialogViewModel):SuspendJob {
    override suspend fun execute() {
        val response = viewModel.areaRepository.removeArea(areaEntity)
        if(response.lqkResponse.success){
            // Throws if position is unset when removal succeeds.
            viewModel.areaCallback.value?.onItemRemoved(viewModel.position.value!!, areaEntity)
        }
        viewModel.handleResponse(response.lqkResponse, R.string.pos_product_deleted, R.string.pos_promotion_delete_fail)
    }
}
