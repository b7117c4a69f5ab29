/*
 * Creates a WaitingDialog on the dialog's activity with cancelable turned off.
 */
package com.ixsalia.newopentable.dialog

import com.ixsalia.ui.dialog.WaitingDialog

class AreaLoadingDialogFactory(private val dialog: AreaDialog) : () -> WaitingDialog {
    override fun invoke() = WaitingDialog(dialog.activity).also { it.setCancelable(false) }
}
