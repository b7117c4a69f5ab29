/*
 * Saves edits to one table through the view model's presenter. On success it reports the submitted
 * table and its stored position to the result listener. It then hands the response to
 * handleResponse for the save success or failure message.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R

class EditTableCoroutine(
    private val tableEntity: TableEntity2,
    private val viewModel: TableDialogViewModel
) {
    suspend operator fun invoke() {
        // editTable sends the edit request. areaEntity must be non-null here.
        val lqkDataResponse = viewModel.tablePresenter
            .editTable(tableEntity, viewModel.areaEntity.value!!.areaID)
        if (lqkDataResponse.lqkResponse.success) {
            viewModel.resultEvent.value?.onItemUpdated(viewModel.position.value!!.toInt(), tableEntity)
        }
        viewModel.handleResponse(
            lqkDataResponse.lqkResponse,
            R.string.pos_save_success,
            R.string.save_settings_failed
        )

    }
}
