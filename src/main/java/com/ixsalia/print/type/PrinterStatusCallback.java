/*
 * Receives status changes from a test-print job and reposts each one to the activity's UI thread
 * as a ConnectionStatusRunnable, which updates the connect row.
 */
package com.ixsalia.print.type;

import com.ixsalia.print.model.PrintJob;

class PrinterStatusCallback implements PrintJob.JobObserver {
    final ConnectClickListener connectListener;

    PrinterStatusCallback(ConnectClickListener connectListener) {
        this.connectListener = connectListener;
    }

    @Override
    public void onStatusChanged(PrintJob printJob, int status) {
        connectListener.activity.runOnUiThread(new ConnectionStatusRunnable(this, status));
    }
}
