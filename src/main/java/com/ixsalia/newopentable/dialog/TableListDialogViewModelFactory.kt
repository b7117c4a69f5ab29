/*
 * Builds the dialog's view model from the dialog's presenter and action callback, both as a plain
 * function and as a ViewModelProvider factory.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class TableListDialogViewModelFactory(private val dialog: TableListDialog) : () -> TableListDialogViewModel,
    ViewModelProvider.Factory {
    override fun invoke(): TableListDialogViewModel {
        return TableListDialogViewModel(dialog.presenter, dialog.operateTableCallBack)
    }

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return modelClass.cast(invoke())!!
    }
}
