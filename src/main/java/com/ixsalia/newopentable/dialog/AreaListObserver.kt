/*
 * Loads each new area list into the dialog's area adapter. For a non-empty list, it keeps the view
 * model's chosen area and the adapter's selection aligned.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer
import com.ixsalia.entity.AreaEntity

class AreaListObserver(private val dialog: TableListDialog) : Observer<ArrayList<AreaEntity>> {
    override fun onChanged(list: ArrayList<AreaEntity>) {
        dialog.mAreaAdapter.setNewData(list)
        if (list.isNotEmpty()) {
            // With no area chosen yet, the first area becomes both the selected and the chosen
            // area.
            if (dialog.viewModel.getAreaEntity().value == null) {
                dialog.mAreaAdapter.selectMatchingArea(list[0])
                dialog.viewModel.getAreaEntity().value = list[0]
            }
            if (dialog.mAreaAdapter.getSelectedArea() == null) {
                dialog.viewModel.getAreaEntity().value?.let { dialog.mAreaAdapter.selectMatchingArea(it) }
            }
        }
    }
}
