/*
 * Cancels the owning dialog on any click, whichever view was clicked.
 */
package com.ixsalia.tableorder.product

import android.view.View

internal class AttributeSelectCancelClickListener(private val dialog: AttributeSelectDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.cancel()
    }
}
