/*
 * Passes checked-state changes from a prefix button straight to
 * AttributeSelectView.handleRadioChanged, with the button and its new state.
 */
package com.ixsalia.mobileopentable.attribute

import android.widget.CompoundButton

internal class PrefixCheckedChangeForwarder(private val attributeSelectView: AttributeSelectView) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        attributeSelectView.handleRadioChanged(buttonView, isChecked)
    }
}
