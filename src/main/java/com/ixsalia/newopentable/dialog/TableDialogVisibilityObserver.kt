/*
 * Shows the dialog's waiting dialog when the value is true and dismisses it for false or null.
 * Checking isShowing first means repeated values change nothing.
 */
package com.ixsalia.newopentable.dialog

import androidx.lifecycle.Observer

internal class TableDialogVisibilityObserver(private val dialog: TableDialog):Observer<Boolean>{
    override fun onChanged(visibility: Boolean?) {
        if (visibility == true){
            if (!dialog.waitingDialog.isShowing) {
                dialog.waitingDialog.show()
            }
        } else {
            if (dialog.waitingDialog.isShowing){
                dialog.waitingDialog.dismiss()
            }
        }
    }

}
