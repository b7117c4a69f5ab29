/*
 * Forwards checked-state changes of a compound button to AttributeSelectDialog.radioButtonChanged,
 * the same handler RadioGroupCheckListener uses for group changes.
 */
package com.ixsalia.tableorder.product

import android.widget.CompoundButton

internal class SelectionCheckListener(private val dialog: AttributeSelectDialog) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        AttributeSelectDialog.radioButtonChanged(dialog, buttonView, isChecked)
    }
}
