/*
 * Applied to a dialog, writes the held text directly into its title view.
 */
package com.ixsalia.smartorder.common.ui

internal class SimpleTextSetter(
    private val text: CharSequence
) : (SimpleInputDialog) -> Unit {
    override fun invoke(dialog: SimpleInputDialog) {
        dialog.getTitleView().text = text
    }
}
