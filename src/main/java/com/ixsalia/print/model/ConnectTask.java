/*
 * When run, connects one printer through a driver, stores the outcome on the printer, then reports
 * it to the manager's observer if one is set.
 */
package com.ixsalia.print.model;

class ConnectTask implements Runnable {
    final PrintManager printManager;
    final PrinterDriver driver;
    final PrinterInfo printer;

    ConnectTask(PrintManager printManager, PrinterDriver driver, PrinterInfo printer) {
        this.printManager = printManager;
        this.driver = driver;
        this.printer = printer;
    }

    public void run() {
        // connect runs synchronously on whichever thread executes this task. Its result is written
        // onto the printer before the observer hears it, so an observer that reads the printer
        // sees the new state.
        final boolean isConnected = this.driver.connect(this.printer);
        this.printer.setConnected(isConnected);

        if (printManager.mObserver != null)
            printManager.mObserver.onConnectResult(this.printer.getIdentifier(), isConnected);
    }
}
