/*
 * Watches one print job, and when it reports status 5 it adds a new failed-job entry to the
 * monitor of the adapter's activity.
 */
package com.ixsalia.tableorder.main;

import com.ixsalia.print.failedjob.FailedJobMonitor;
import com.ixsalia.print.model.PrintJob;

class PrintJobListener implements PrintJob.JobObserver {
    final SelectedProductAdapter adapter;
    final PrintJob printJob;

    PrintJobListener(SelectedProductAdapter adapter, PrintJob printJob) {
        this.adapter = adapter;
        this.printJob = printJob;
    }

    @Override
    public void onStatusChanged(PrintJob job, int status) {
        if (status == 5) {
            // The entry is built from the stored printJob's printer and contents, not from the job
            // argument.
            FailedJobMonitor.getInstance(adapter.mActivity)
                    .addJob(new com.ixsalia.print.failedjob.PrintJob(printJob.getPrinter(), printJob.getContents()));
        }
    }
}
