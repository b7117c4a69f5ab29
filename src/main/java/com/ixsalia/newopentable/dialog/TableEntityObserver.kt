/*
 * On every entity change, sets the view model's table count from isMoveTable: 0 when unset, 3 when
 * true, 2 when false; the entity itself is not read.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.entity.TableEntity as TableEntity2

internal class TableEntityObserver(private val dialog: TableListDialog) : Observer<TableEntity2> {
    override fun onChanged(entity: TableEntity2?) {
        if (dialog.viewModel.isMoveTable.value == null) {
            dialog.viewModel.getTableCount().value = 0
        } else {
            if (dialog.viewModel.isMoveTable.value!!) {
                dialog.viewModel.getTableCount().setValue(3)
            } else {
                dialog.viewModel.getTableCount().setValue(2)
            }
        }
    }
}
