/*
 * A main-thread task that shows a short print-failed toast through the application context;
 * PrintStatusListener posts it for a finished job reporting status 5.
 */
package com.ixsalia.mobileopentable.orderprint;

import android.widget.Toast;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.opentable.R;

class PrintFailedNotifier implements Runnable {
    final PrintStatusListener listener;

    PrintFailedNotifier(PrintStatusListener printStatusListener) {
        this.listener = printStatusListener;
    }

    @Override
    public void run() {
        Toast.makeText(
                RootApplication.getApplication(),
                RootApplication.getApplication().getString(R.string.printer_notify_print_failed), Toast.LENGTH_SHORT
        ).show();
    }
}
