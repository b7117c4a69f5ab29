/*
 * Builds a new TableDialogViewModel backed by the dialog's table presenter on each invocation.
 */
package com.ixsalia.newopentable.dialog

class TableDialogViewModelProvider (val dialog: TableDialog): Function0<TableDialogViewModel> {
    override fun invoke(): TableDialogViewModel {
        return TableDialogViewModel(dialog.tablePresenter)
    }
}
