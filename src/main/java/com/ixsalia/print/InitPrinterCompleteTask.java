/*
 * Hands a printer entry whose initialization finished to the activity's completion handler when
 * the runnable runs, using the entry captured at construction.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;

class InitPrinterCompleteTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;

    InitPrinterCompleteTask(PrinterSettingsActivity activity, PrinterController printerEntry) {
        this.activity = activity;
        this.printerEntry = printerEntry;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterComplete(printerEntry);
    }
}
