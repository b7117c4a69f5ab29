/*
 * Deletes one table through the view model's presenter. On success it tells the result listener
 * which list position to remove, and then the view model reports the outcome.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.entity.TableEntity as TableEntity2
import com.ixsalia.opentable.R

class DeleteTableCoroutine(
    private val tableEntity: TableEntity2,
    private val viewModel: TableDialogViewModel
) {
    suspend operator fun invoke() {
        // deleteTable sends the delete request for tableEntity.tableID.
        val lqkDataResponse = viewModel.tablePresenter
            .deleteTable(tableEntity)
        if (lqkDataResponse.lqkResponse.success) {
            // position must be set at this point, or the !! throws NullPointerException.
            viewModel.resultEvent.value?.onItemRemoved(viewModel.position.value!!.toInt(), tableEntity)
        }
        viewModel.handleResponse(
            lqkDataResponse.lqkResponse,
            R.string.pos_product_deleted,
            R.string.pos_promotion_delete_fail
        )
    }
}
