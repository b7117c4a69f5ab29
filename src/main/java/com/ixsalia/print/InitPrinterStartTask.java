/*
 * Tells the activity that initialization of the captured printer entry has begun, by calling its
 * start handler when the runnable runs.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;

class InitPrinterStartTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;

    InitPrinterStartTask(PrinterSettingsActivity activity, PrinterController printerEntry) {
        this.activity = activity;
        this.printerEntry = printerEntry;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterStart(printerEntry);
    }
}
