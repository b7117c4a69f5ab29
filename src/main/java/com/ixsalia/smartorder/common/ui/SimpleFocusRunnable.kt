/*
 * Moves focus to the dialog's field input and opens the soft keyboard only if focus was granted.
 */
package com.ixsalia.smartorder.common.ui

import com.ixsalia.util.ToastUtil

internal class SimpleFocusRunnable(
    private val dialog: SimpleInputDialog
) : Runnable {
    override fun run() {
        if (dialog.getFieldInput().requestFocus()) {
            ToastUtil.showSoftInput(dialog.context, dialog.getFieldInput())
        }
    }
}
