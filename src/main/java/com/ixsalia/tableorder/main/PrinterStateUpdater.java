package com.ixsalia.tableorder.main;

class PrinterStateUpdater implements Runnable {

    private final PrinterStatusListener2 listener;

    PrinterStateUpdater(PrinterStatusListener2 listener) {
        this.listener = listener;
    }

    /**
     * Refreshes the printer state on whatever thread this runnable is posted to.
     */
    @Override
    public void run() {
        listener.tableOrderActivity.updatePrinterState();
    }

}
