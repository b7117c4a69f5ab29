/*
 * Forwards a printer entry whose initialization failed to the activity's failure handler once the
 * runnable is executed, using the captured entry.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterController;

class InitPrinterFailedTask implements Runnable {
    final PrinterSettingsActivity activity;
    final PrinterController printerEntry;

    InitPrinterFailedTask(PrinterSettingsActivity activity, PrinterController printerEntry) {
        this.activity = activity;
        this.printerEntry = printerEntry;
    }

    @Override
    public void run() {
        activity.innerOnInitPrinterFailed(printerEntry);
    }
}
