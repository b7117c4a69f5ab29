/*
 * Runs ShiftDetails.print() on its own thread, so the print started by ShiftPrintClickListener
 * does not block the thread that clicked.
 */
package com.ixsalia.tableorder.report.ui;

class PrintThread extends Thread {
    final ShiftPrintClickListener listener;

    PrintThread(ShiftPrintClickListener shiftPrintClickListener) {
        listener = shiftPrintClickListener;
    }

    @Override
    public void run() {
        super.run();

        listener.shiftDetails.print();
    }
}
