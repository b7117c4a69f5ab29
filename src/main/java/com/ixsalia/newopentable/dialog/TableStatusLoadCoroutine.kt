/*
 * Loads a table's order state for a time window and syncs it into the view model. It publishes the
 * fetched order entity, and when recordState is not 1 it sets tableCount and updates the held
 * table entity in place. submitting is raised only if a compared field changed.
 */
package com.ixsalia.newopentable.dialog

class TableStatusLoadCoroutine(private val viewModel: TableListDialogViewModel,
                               val startTime: Long,
                               val endTime: Long) {

    suspend fun execute() {
        val data = viewModel.presenter.fetchTableOrder(startTime, endTime)
        viewModel.loadingMutable.value = false
        if (data.lqkResponse.success) {
            viewModel.tableOrderEntity.value = data.data
            val tableEntity2 = data.data.tableEntity
            if (tableEntity2.recordState != 1) {
                // A state of 0 gives a count of 1, and any other state, for example 3, gives 2.
                viewModel.tableCount.value = if (tableEntity2.state == 0) 1 else 2
                if (viewModel.tableEntity.value != null) {
                    var tableStatusChanged = tableEntity2.state != viewModel.tableEntity.value?.state
                            || tableEntity2.orderStatus != viewModel.tableEntity.value?.orderStatus
                            || tableEntity2.person != viewModel.tableEntity.value?.person
                            || tableEntity2.orderNote != viewModel.tableEntity.value?.orderNote

                    // These assignments write onto the held object rather than assigning a new
                    // value.
                    viewModel.tableEntity.value?.state = tableEntity2.state
                    viewModel.tableEntity.value?.orderStatus = tableEntity2.orderStatus
                    viewModel.tableEntity.value?.person = tableEntity2.person
                    viewModel.tableEntity.value?.orderNote = tableEntity2.orderNote
                    // hasMultiOrders is copied but is not part of the tableStatusChanged
                    // comparison.
                    viewModel.tableEntity.value?.hasMultiOrders = tableEntity2.hasMultiOrders

                    if (tableStatusChanged) {
                        viewModel.submitting.value = true
                    }
                }

            }
        }
    }
}
