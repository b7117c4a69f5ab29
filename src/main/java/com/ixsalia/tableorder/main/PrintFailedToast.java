/*
 * Runnable posted to the main thread. It shows a short print-failed toast on the activity held by
 * the given PrintStatusListener, reading that activity only when it runs.
 */
package com.ixsalia.tableorder.main;

import android.app.Activity;
import android.widget.Toast;

import com.ixsalia.tableorder.R;

class PrintFailedToast implements Runnable {
    final PrintStatusListener printStatusListener;

    PrintFailedToast(PrintStatusListener printStatusListener) {
        this.printStatusListener = printStatusListener;
    }

    @Override
    public void run() {
        Activity activity = printStatusListener.activity;
        Toast.makeText(activity, activity.getString(R.string.printer_notify_print_failed), Toast.LENGTH_SHORT).show();
    }
}
