/*
 * Builds a choice dialog listing the view model's area names, with picks handled by an
 * AreaSelectionListener.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.ui.dialog.ChoiceDialog

class AreaDialogProvider(val dialog: TableDialog): Function0<ChoiceDialog> {
    override fun invoke(): ChoiceDialog {
        return ChoiceDialog(dialog.context, dialog.tableDialogViewModel.getAreaNames(), AreaSelectionListener(this))
    }
}
