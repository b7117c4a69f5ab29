/*
 * When the state flag turns true, clears the submitting flag and copies person and state from the
 * view model's table onto the adapter's selected item. It then redraws that item; false values are
 * ignored.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

class TableStateObserver(private val dialog: TableListDialog) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        if (b) {
            dialog.viewModel.getSubmitting().value = false
            val temp = dialog.viewModel.getTableEntity().value
            if (temp != null) {
                val existing = dialog.mTableAdapter.getItem(dialog.mTableAdapter.getSelectedPosition())
                if (existing != null) {
                    existing.person = temp.person
                    existing.state = temp.state
                }
            }
            dialog.mTableAdapter.refreshSelectedItem()
        }
    }
}
