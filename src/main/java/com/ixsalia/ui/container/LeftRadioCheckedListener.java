/*
 * Attached to the right radio of a HorizontalRadioItem. When the right radio changes, it sets the
 * left radio to the opposite state and then forwards the right radio's event to the item's
 * optional listener.
 */
package com.ixsalia.ui.container;

import android.widget.CompoundButton;

class LeftRadioCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final HorizontalRadioItem radioItem;

    LeftRadioCheckedListener(HorizontalRadioItem radioItem) {
        this.radioItem = radioItem;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        radioItem.leftRadio.getView().setChecked(!isChecked);
        if (radioItem.onCheckedChangeListener != null) {
            radioItem.onCheckedChangeListener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
