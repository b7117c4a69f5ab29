/*
 * Resolves the string resource through the dialog's own context, then sets it with setTitleText.
 */
package com.ixsalia.smartorder.common.ui

internal class SimpleTitleResSetter(
    private val resId: Int
) : (SimpleInputDialog) -> Unit {
    override fun invoke(dialog: SimpleInputDialog) {
        dialog.setTitleText(dialog.context.resources.getString(resId))
    }
}
