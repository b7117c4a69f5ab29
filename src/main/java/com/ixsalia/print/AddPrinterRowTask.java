/*
 * Builds one printer row for the upper list of the settings screen from a printer entry and
 * appends it; it touches views, so it must run on the thread that owns them.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;

class AddPrinterRowTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;

    AddPrinterRowTask(PrinterSettingsActivity activity, PrinterController printerEntry) {
        this.activity = activity;
        this.printerEntry = printerEntry;
    }

    @Override
    public void run() {
        PrinterSettingsActivity.PrinterItemView v = activity.new PrinterItemView(activity.mInflater);
        v.nameText.setText(printerEntry.getPrinterInfo().getName());
        // The type label comes from the activity's own type-name lookup, not from the entry
        // itself.
        v.typeText.setText(activity.getPrinterTypeName(printerEntry.getType()));
        activity.appendUpperItem(v.getView());
    }
}
