/*
 * Creates a waiting dialog on the table dialog's activity that cannot be dismissed by cancelling.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.ui.dialog.WaitingDialog

class ProgressDialogProvider(val dialog: TableDialog) : Function0<WaitingDialog> {
    override fun invoke(): WaitingDialog {
        val dlg = WaitingDialog(dialog.activity)
        dlg.setCancelable(false)
        return dlg
    }
}
