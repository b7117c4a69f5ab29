/*
 * Forwards each checked-state change of a compound button to
 * AttributeSelectDialog.handleProductCommonChange, together with the dialog it was built with.
 */
package com.ixsalia.tableorder.product

import android.widget.CompoundButton

internal class AttributeCheckListener(private val dialog: AttributeSelectDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AttributeSelectDialog.handleProductCommonChange(dialog, buttonView, isChecked)
    }
}
