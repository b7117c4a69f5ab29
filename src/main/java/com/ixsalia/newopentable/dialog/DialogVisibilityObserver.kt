/*
 * Shows the owning dialog's waitingDialog when the observed flag is true and dismisses it when
 * false, skipping calls that would not change visibility.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

internal class DialogVisibilityObserver(private val dialog: TableListDialog) : Observer<Boolean> {
    override fun onChanged(show: Boolean) {
        if (show) {
            if (!dialog.waitingDialog.isShowing) {
                dialog.waitingDialog.show()
            }
        } else if (dialog.waitingDialog.isShowing) {
            dialog.waitingDialog.dismiss()
        }
    }
}
