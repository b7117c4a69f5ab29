/*
 * Defers adding a printer entry that is not yet initialized: the entry is captured at construction
 * and handed to the activity's inner add method when the runnable runs.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;

class AddUninitializedPrinterTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;

    AddUninitializedPrinterTask(PrinterSettingsActivity activity, PrinterController printerEntry) {
        this.activity = activity;
        this.printerEntry = printerEntry;
    }

    @Override
    public void run() {
        activity.innerAddUninitializedPrinter(printerEntry);
    }
}
