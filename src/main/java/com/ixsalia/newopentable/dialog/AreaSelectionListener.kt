/*
 * Handles an area pick by storing a copy of the chosen area and showing its name.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.ui.dialog.ChoiceDialog

class AreaSelectionListener(private val provider: AreaDialogProvider): ChoiceDialog.ChoiceListener {

    override fun onChoice(position: Int) {
        // position indexes into areaList, which must already be loaded because a null list throws
        // here.
        provider.dialog.tableDialogViewModel.areaEntity.value = provider.dialog.tableDialogViewModel.areaList.value!![position].copy()
        provider.dialog.bind?.tvAreaName?.text = provider.dialog.tableDialogViewModel.areaEntity.value?.areaName
    }
}
