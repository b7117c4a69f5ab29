/*
 * Builds a fresh, non-cancelable waiting dialog on the owning dialog's activity each time it is
 * invoked.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.ui.dialog.WaitingDialog

internal class LoadingDialogFactory(private val dialog: TableListDialog) : () -> WaitingDialog {
    override fun invoke(): WaitingDialog {
        val waitingDialog = WaitingDialog(dialog.activity)
        waitingDialog.setCancelable(false)
        return waitingDialog
    }
}
