package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R

class CreateTableAndAddCoroutine(
    private val tableEntity: TableEntity2,
    private val viewModel: TableDialogViewModel
) {
    suspend operator fun invoke() {
        // Goes through createTable, which sends the create request. areaEntity must already be
        // set, or the !! throws NullPointerException.
        val lqkDataResponse = viewModel.tablePresenter
            .createTable(tableEntity, viewModel.areaEntity.value!!.areaID)
        if (lqkDataResponse.lqkResponse.success) {
            // The listener gets the response data, which holds the new tableID.
            val action = viewModel.resultEvent.value
            action?.onItemAddedKeepOpen(lqkDataResponse.data)
        }
        // Runs on both outcomes to show the success or failure message.
        viewModel.handleResponse(
            lqkDataResponse.lqkResponse,
            R.string.pos_product_created,
            R.string.pos_user_fail
        )
    }

}
