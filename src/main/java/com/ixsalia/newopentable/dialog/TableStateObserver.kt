package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

class TableStateObserver(private val dialog: TableListDialog) : Observer<Boolean> {
    override fun onChanged(b: Boolean) {
        if (b) {
            // Resetting the flag first consumes the event once. The resulting false callback does
            // nothing.
            dialog.viewModel2.tableStateChanged.value = false
            val temp = dialog.viewModel2.tableEntity.value
            if (temp != null) {
                // Only person and state are copied onto the adapter's selected item; its other
                // fields are kept.
                val existing = dialog.mTableAdapter.getItem(dialog.mTableAdapter.getSelectedPosition())
                if (existing != null) {
                    existing.setPerson(temp.person)
                    existing.setState(temp.state)
                }
            }
            // The refresh runs even when tableEntity is null.
            dialog.mTableAdapter.refreshSelectedItem()
        }
    }
}
