/*
 * Applied to a SimpleInputDialog, attaches the held click handler to that dialog's first button.
 */
package com.ixsalia.smartorder.common.ui

import android.view.View
import app.ui.util.onClick

internal class FirstButtonBinder(
    private val onClick: (View) -> Unit,
) : (SimpleInputDialog) -> Unit {
    override fun invoke(dialog: SimpleInputDialog) {
        dialog.getFirstButton().onClick(onClick)
    }
}
