/*
 * Turns a FlowParentRadioGroup's checked-id change into the checked RadioButton and its current
 * state, then hands both to AttributeSelectDialog.radioButtonChanged.
 */
package com.ixsalia.tableorder.product

import android.view.View
import android.widget.RadioButton
import com.ixsalia.ui.FlowParentRadioGroup

class RadioGroupCheckListener internal constructor(private val dialog: AttributeSelectDialog) : FlowParentRadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int) {
        if (group == null) {
            return
        }
        // If no view matches the id, it returns without notifying the dialog.
        val radioButton = group.findViewById<View>(checkedId) as RadioButton? ?: return
        val isChecked = radioButton.isChecked
        AttributeSelectDialog.radioButtonChanged(dialog, radioButton, isChecked)
    }
}
