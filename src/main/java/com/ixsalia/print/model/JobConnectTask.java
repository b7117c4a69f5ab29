/*
 * Runs a job whose whole work is connecting its printer. It marks the job started, connects,
 * records the result on the printer, then ends the job as complete or failed.
 */
package com.ixsalia.print.model;

class JobConnectTask implements Runnable {
    final PrintManager printManager;
    final PrintJob job;
    final PrinterDriver driver;

    JobConnectTask(PrintManager printManager, PrintJob job, PrinterDriver driver) {
        this.printManager = printManager;
        this.job = job;
        this.driver = driver;
    }

    public void run() {
        this.job.onStart();
        // Status moves from 3 to 4 on success or from 3 to 5 on failure, and each step notifies
        // the job's observer through setStatus.
        boolean connected = this.driver.connect(this.job.getPrinter());
        this.job.getPrinter().setConnected(connected);
        if (connected) {
            this.job.onComplete();
        } else {
            this.job.markFailed();
        }
    }
}
