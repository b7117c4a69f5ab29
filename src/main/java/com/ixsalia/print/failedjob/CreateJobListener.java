package com.ixsalia.print.failedjob;

/**
 * Keeps a print job that failed in the failed-job monitor.
 */
public class CreateJobListener implements com.ixsalia.print.model.PrintJob.JobObserver {
    final FailedJobMonitor monitor;

    public CreateJobListener(FailedJobMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onStatusChanged(com.ixsalia.print.model.PrintJob job, int status) {
        // Only status 5 copies the printer and contents into a new monitored job; every other
        // status is ignored.
        if (status == 5) {
            monitor.addJob(new PrintJob(job.getPrinter(), job.getContents()));
        }
    }
}
