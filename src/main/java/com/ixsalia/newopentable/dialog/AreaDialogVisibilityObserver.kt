/*
 * Mirrors a Boolean LiveData onto the dialog's waiting dialog: true shows it, false dismisses it.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

class AreaDialogVisibilityObserver(private val dialog: AreaDialog) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) {
            // Checking isShowing first keeps a repeated true from showing an already visible
            // dialog again.
            if (!AreaDialog.getWaitingDialogOf(dialog).isShowing) {
                AreaDialog.getWaitingDialogOf(dialog).show()
            }
        } else {
            if (AreaDialog.getWaitingDialogOf(dialog).isShowing) {
                AreaDialog.getWaitingDialogOf(dialog).dismiss()
            }
        }
    }
}
