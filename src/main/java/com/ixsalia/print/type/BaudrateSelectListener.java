/*
 * Applies a baud rate picked in the choice dialog: the chosen index is looked up in the array the
 * dialog was built from, stored on the printer, and then read back from the printer for the row's
 * text.
 */
package com.ixsalia.print.type;

import com.ixsalia.ui.dialog.ChoiceDialog;

class BaudrateSelectListener implements ChoiceDialog.ChoiceListener {
    final int[] baudRates;
    final BaudrateClickListener clickListener;

    BaudrateSelectListener(BaudrateClickListener clickListener, int[] baudRates) {
        this.clickListener = clickListener;
        this.baudRates = baudRates;
    }

    @Override
    public void onChoice(int witch) {
        clickListener.printer.setBaudrate(baudRates[witch]);
        clickListener.holder.tvValue.setText(String.valueOf(clickListener.printer.getBaudrate()));
    }
}
