/*
 * Maps a choice from a three-option dialog to a usage for the printer at the captured position: 0
 * receipt, 1 kitchen, 2 delivery; other indices are ignored.
 */
package com.ixsalia.print;

import com.ixsalia.ui.dialog.ChoiceDialog;

class ReceiptKitchenDeliveryChooser implements ChoiceDialog.ChoiceListener {
    final PrinterSettingsActivity activity;
    final int position;

    ReceiptKitchenDeliveryChooser(PrinterSettingsActivity activity, int position) {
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
            // Delivery is the third option here but the fourth in the tag chooser, so indices must
            // follow this dialog's own order.
            case 2:
                activity.selectPrinter(position, PrintUsage.DELIVERY);
                break;
        }
    }
}
