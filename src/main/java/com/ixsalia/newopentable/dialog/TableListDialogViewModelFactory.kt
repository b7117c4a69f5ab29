package com.ixsalia.newopentable.dialog

/**
 * Each invoke builds a new ViewModel from the dialog's current presenter and callback.
 */
internal class TableListDialogViewModelFactory(private val dialog: TableListDialog) : () -> TableListDialogViewModel {
    override fun invoke(): TableListDialogViewModel {
        return TableListDialogViewModel(dialog.presenter, dialog.getOperateTableCallBack())
    }
}
