/*
 * Applies results from the table dialog to the activity's table adapter. Each callback does
 * nothing once the activity is finishing, and all except onItemAddedKeepOpen dismiss the dialog.
 */
package com.ixsalia.newopentable.table

import app.order.callbacks.ItemActionListener
import com.ixsalia.entity.TableEntity as TableEntity2

class TableDialogCallback(
    private val activity: TableListActivity
) : ItemActionListener {
    override fun onItemAddedKeepOpen(data: TableEntity2) {
        if (activity.isFinishing) {
            return
        }
        activity.mTableAdapter.addData(data)
        // Keeps the dialog open for another entry, and resets its fields only while it is still
        // showing.
        if (activity.tableDialog.dialog != null && activity.tableDialog.dialog!!.isShowing) {
            activity.tableDialog.clearData()
        }
    }

    override fun onItemAdded(data: TableEntity2) {
        if (activity.isFinishing) {
            return
        }
        activity.tableDialog.dismiss()
        activity.mTableAdapter.addData(data)
    }

    override fun onItemUpdated(position: Int, data: TableEntity2) {
        if (activity.isFinishing) {
            return
        }
        activity.tableDialog.dismiss()
        // Out-of-range positions are ignored. The matching item is edited in place (name, capacity
        // and fee) rather than replaced.
        if (position < activity.mTableAdapter.data.size && position >= 0) {
            activity.mTableAdapter.data[position]?.let {
                it.tableName = data.tableName
                it.maxPerson = data.maxPerson
                it.hourFee = data.hourFee
                // The adapter's item index is one above the data index, so data position 2
                // refreshes item 3.
                activity.mTableAdapter.notifyItemChanged(position + 1)
            }
        }
    }

    override fun onItemRemoved(position: Int, data: TableEntity2) {
        if (activity.isFinishing) {
            return
        }
        activity.tableDialog.dismiss()
        activity.mTableAdapter.remove(position)
    }
}
