/*
 * When run, hands a job to the driver's print method; this task sets no job status itself.
 */
package com.ixsalia.print.model;

class JobPrintTask implements Runnable {
    final PrintManager printManager;
    final PrinterDriver driver;
    final PrintJob job;

    JobPrintTask(PrintManager printManager, PrinterDriver driver, PrintJob job) {
        this.printManager = printManager;
        this.driver = driver;
        this.job = job;
    }

    public void run() {
        this.driver.print(this.job);
    }
}
