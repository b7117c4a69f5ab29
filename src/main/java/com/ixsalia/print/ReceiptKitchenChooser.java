/*
 * Assigns the printer at the captured position to receipt printing (choice 0) or kitchen printing
 * (choice 1); any other choice leaves the selection unchanged.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ReceiptKitchenChooser implements ChoiceDialog.ChoiceListener {
    final PrinterSettingsActivity activity;
    /**
     * Row position captured when the dialog opened, passed on unchanged.
     */
    final int position;

    ReceiptKitchenChooser(PrinterSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoice(int p) {
        switch (p) {
            case 0:
                activity.selectPrinter(position, PrintUsage.RECEIPT);
                break;
            case 1:
                activity.selectPrinter(position, PrintUsage.KITCHEN);
                break;
        }
    }
}
