/*
 * Maps a choice from a four-option dialog to a usage for the printer at the captured position;
 * unmatched indices do nothing.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ReceiptKitchenTagDeliveryChooser implements ChoiceDialog.ChoiceListener {
    final PrinterSettingsActivity activity;
    final int position;

    ReceiptKitchenTagDeliveryChooser(PrinterSettingsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChoice(int p) {
        switch (p) {
            case 0:
                activity.selectPrinter(position, PrintUsage.RECEIPT);
                break;
            // With tag at index 1, kitchen moves to 2 and delivery to 3, unlike the choosers
            // without tag, so the dialog must list its options in this order.
            case 1:
                activity.selectPrinter(position, PrintUsage.TAG);
                break;
            case 2:
                activity.selectPrinter(position, PrintUsage.KITCHEN);
                break;
            case 3:
                activity.selectPrinter(position, PrintUsage.DELIVERY);
                break;
        }
    }
}
