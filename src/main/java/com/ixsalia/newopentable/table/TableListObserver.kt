/*
 * Replaces the activity's table adapter contents with each table list the observed LiveData emits.
 */
package com.ixsalia.newopentable.table

import androidx.lifecycle.Observer
import com.ixsalia.entity.TableEntity as TableEntity2

internal class TableListObserver(
    private val activity: TableListActivity
) : Observer<ArrayList<TableEntity2>> {
    override fun onChanged(t: ArrayList<TableEntity2>) {
        activity.mTableAdapter.setNewData(t)
    }
}
