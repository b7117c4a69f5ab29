/*
 * Runs the held receiver block on whichever SimpleInputDialog it is applied to.
 */
package com.ixsalia.smartorder.common.ui

internal class SimpleBlockApplier(
    private val block: SimpleInputDialog.() -> Unit
) : (SimpleInputDialog) -> Unit {
    override fun invoke(dialog: SimpleInputDialog) {
        dialog.block()
    }
}
