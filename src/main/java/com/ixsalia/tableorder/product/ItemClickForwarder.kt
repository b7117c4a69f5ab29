/*
 * Passes each click and its view, with the bound dialog, to
 * AttributeSelectDialog.handleRuleIncreaseAddClick.
 */
package com.ixsalia.tableorder.product

import android.view.View

internal class ItemClickForwarder(private val dialog: AttributeSelectDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        AttributeSelectDialog.handleRuleIncreaseAddClick(dialog, v)
    }
}
