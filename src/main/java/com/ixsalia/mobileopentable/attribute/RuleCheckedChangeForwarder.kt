/*
 * Passes checked-state changes from an attribute rule button straight to
 * AttributeSelectView.handleProductChecked, with the button and its new state.
 */
package com.ixsalia.mobileopentable.attribute

import android.widget.CompoundButton

internal class RuleCheckedChangeForwarder(private val attributeSelectView: AttributeSelectView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        attributeSelectView.handleProductChecked(buttonView, isChecked)
    }
}
