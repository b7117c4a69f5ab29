/*
 * Confirms the dialog's selection on click unless checkAttribute returns true, which stops
 * confirmation.
 */
package com.ixsalia.tableorder.product

import android.view.View

internal class ConfirmClickListener(private val dialog: AttributeSelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (dialog.checkAttribute()) {
            return
        }
        dialog.confirmSelection()
    }
}
