/*
 * Click handler that cancels the held dialog, whichever view triggered it.
 */
package com.ixsalia.smartorder.common.ui

import android.view.View

internal class SimpleDismissClickAction(
    private val dialog: SimpleInputDialog
) : (View) -> Unit {
    override fun invoke(triggerView: View) {
        dialog.cancel()
    }
}
