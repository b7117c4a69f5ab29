/*
 * On click, reads the dialog's field input text at that moment and passes it to onConfirm, with
 * the trigger view and the binder's ownerDialog.
 */
package com.ixsalia.smartorder.common.ui

import android.view.View

internal class SimpleConfirmClickAction(
    private val binder: SimpleConfirmButtonBinder,
    private val dialog: SimpleInputDialog
) : (View) -> Unit {
    override fun invoke(triggerView: View) {
        binder.onConfirm(
            triggerView,
            binder.ownerDialog,
            dialog.getFieldInput().text.toString()
        )
    }
}
