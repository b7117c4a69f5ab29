package com.ixsalia.tableorder.main;

import com.ixsalia.print.failedjob.PrintResultDispatcher;
import com.ixsalia.print.model.PrintJob;

/**
 * Reports failed print jobs and reconnects printers when a job finishes.
 */
class PrinterStatusListener implements PrintResultDispatcher.PrintResultObserver {
    private final TableOrderActivity activity;

    PrinterStatusListener(TableOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(PrintJob job) {
        // Status 5 triggers a failure notice. The finished check is separate, so a failed job that
        // is also finished still reconnects the printers.
        if (job.getStatus() == 5) {
            activity.notifyPrintFailed(job.getPrinter());
        }
        if (job.isFinished()) {
            // Job finished -- reconnect printers
            activity.connectPrinters();
        }
    }
}
