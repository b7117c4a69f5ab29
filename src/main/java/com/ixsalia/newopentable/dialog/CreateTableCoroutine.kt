/*
 * Runs one create-table request through the view model's presenter. On success it passes the
 * returned table to the current result listener's onItemAdded. It then lets the view model report
 * the outcome with the created or failure string resource.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R

class CreateTableCoroutine(
    private val tableEntity: TableEntity2,
    private val viewModel: TableDialogViewModel
) {
    suspend operator fun invoke() {
        // Goes through createTable, which sends the create request. areaEntity must be non-null
        // here.
        val lqkDataResponse = viewModel.tablePresenter
            .createTable(tableEntity, viewModel.areaEntity.value!!.areaID)
        if (lqkDataResponse.lqkResponse.success) {
            val action = viewModel.resultEvent.value
            action?.onItemAdded(lqkDataResponse.data)
        }
        viewModel.handleResponse(
            lqkDataResponse.lqkResponse,
            R.string.pos_product_created,
            R.string.pos_user_fail
        )
    }

}
