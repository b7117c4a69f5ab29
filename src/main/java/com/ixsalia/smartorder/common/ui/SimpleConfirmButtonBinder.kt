/*
 * Applied to a dialog, sets its positive listener to a click action that hands onConfirm the field
 * text and ownerDialog.
 */
package com.ixsalia.smartorder.common.ui

import android.view.View

internal class SimpleConfirmButtonBinder(
    val ownerDialog: SimpleInputDialog,
    val onConfirm: (
        trigger: View,
        dialog: SimpleInputDialog,
        input: String
    ) -> Unit
) : (SimpleInputDialog) -> Unit {
    override fun invoke(dialog: SimpleInputDialog) {
        dialog.setPositiveListener(SimpleConfirmClickAction(this, dialog))
    }
}
