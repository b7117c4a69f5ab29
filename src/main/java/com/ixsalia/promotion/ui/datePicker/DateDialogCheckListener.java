/*
 * Forwards each check change of a CheckTextView to the custom date dialog as a '1' or '0' flag at
 * the index held in the view's tag.
 */
package com.ixsalia.promotion.ui.datePicker;

class DateDialogCheckListener implements CheckTextView.OnCheckedChangeListener {

    final CustomDateDialog customDateDialog;

    DateDialogCheckListener(CustomDateDialog customDateDialog) {
        this.customDateDialog = customDateDialog;
    }

    @Override
    public void onCheckedChanged(CheckTextView btn, boolean isChecked) {
        // The tag must hold an Integer, or the cast throws ClassCastException.
        Integer tag = (Integer) btn.getTag();
        customDateDialog.setCheckFlag(tag, isChecked ? '1' : '0');
    }
}
