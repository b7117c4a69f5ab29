/*
 * Raises the quantity shown in the prefix dialog by one and makes the minus button visible again.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import com.ixsalia.util.StringUtils

internal class AddQuantityClickListener(private val dialog: AttributePrefixDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.addButton?.isEnabled = false
        dialog.tvNumber?.apply {
            // StringUtils.parseInt reads the current text, so "3" becomes "4".
            dialog.tvNumber?.text = (StringUtils.parseInt(dialog.tvNumber?.text.toString()) + 1).toString()
        }
        // The subtract listener hides this button when the count reaches 1, so raising the count
        // must show it again.
        dialog.subButton?.visibility = View.VISIBLE
        dialog.addButton?.isEnabled = true
    }
}
