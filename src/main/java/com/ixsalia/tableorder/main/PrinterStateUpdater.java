/*
 * Runnable whose only work is calling updatePrinterState on the TableOrderActivity reached through
 * its PrinterConnectionListener.
 */
package com.ixsalia.tableorder.main;

class PrinterStateUpdater implements Runnable {

    private final PrinterConnectionListener listener;

    PrinterStateUpdater(PrinterConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.tableOrderActivity.updatePrinterState();
    }

}
