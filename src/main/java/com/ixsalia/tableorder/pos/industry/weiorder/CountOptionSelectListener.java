/*
 * Applies the option picked in the count dialog. It writes the option text into the fragment's
 * deliver-time field and passes the same text, parsed as an int, to the presenter's
 * setPaymentType.
 */
package com.ixsalia.tableorder.pos.industry.weiorder;

import com.ixsalia.ui.dialog.ChoiceDialog;

class CountOptionSelectListener implements ChoiceDialog.ChoiceListener {
    final CountOptionPickerClickListener pickerListener;
    final String[] options;

    CountOptionSelectListener(CountOptionPickerClickListener pickerListener, String[] options) {
        this.pickerListener = pickerListener;
        this.options = options;
    }

    @Override
    public void onChoice(int position) {
        // The position indexes the array shared with the picker, so position 1 gives "40" and then
        // the int 40.
        String option = this.options[position];
        pickerListener.fragment.content.layoutDeliverTime.rightEditText.getView().setText(option);
        pickerListener.fragment.presenter.setPaymentType(Integer.parseInt(option));
    }
}
