/*
 * Builds an AreaDialogViewModel from the presenter that AreaDialog.getPresenterOf returns for the
 * held dialog.
 */
package com.ixsalia.newopentable.dialog

class AreaDialogViewModelFactory(private val dialog: AreaDialog) : () -> AreaDialogViewModel {
    override fun invoke() = AreaDialogViewModel(AreaDialog.getPresenterOf(dialog))
}
