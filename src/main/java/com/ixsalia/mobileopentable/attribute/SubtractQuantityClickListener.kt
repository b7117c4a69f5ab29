/*
 * Lowers the quantity shown in the prefix dialog by one.
 */
package com.ixsalia.mobileopentable.attribute

import android.view.View
import com.ixsalia.util.StringUtils

internal class SubtractQuantityClickListener(private val dialog: AttributePrefixDialog) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.subButton?.isEnabled = false
        // The check runs before decrementing: at 2 the count is about to become 1, so the minus
        // button is hidden and further taps cannot push the count below 1.
        if (StringUtils.parseInt(dialog.tvNumber?.text.toString()) <= 2) {
            dialog.subButton?.visibility = View.INVISIBLE
        }
        dialog.tvNumber?.apply {
            dialog.tvNumber?.text = (StringUtils.parseInt(dialog.tvNumber?.text.toString()) - 1).toString()
        }
        dialog.subButton?.isEnabled = true
    }
}
