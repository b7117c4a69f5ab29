/*
 * Attached to the left radio of a HorizontalRadioItem. When the left radio changes, it sets the
 * right radio to the opposite state and then forwards the left radio's event to the item's
 * optional listener.
 */
package com.ixsalia.ui.container;

import android.widget.CompoundButton;

class RightRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final HorizontalRadioItem radioItem;

    RightRadioCheckedListener(HorizontalRadioItem radioItem) {
        this.radioItem = radioItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        radioItem.rightRadio.getView().setChecked(!isChecked);
        if (radioItem.onCheckedChangeListener != null) {
            radioItem.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
