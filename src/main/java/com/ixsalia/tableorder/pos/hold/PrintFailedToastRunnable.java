/*
 * Shows a short toast with the print-failed message, using the activity and context of the dialog
 * reached through the given PrintStatusListener.
 */
package com.ixsalia.tableorder.pos.hold;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class PrintFailedToastRunnable implements Runnable {
    PrintFailedToastRunnable(PrintStatusListener printStatusListener) {
        super();
        this.printStatusListener = printStatusListener;
    }

    /**
     * Set only in the constructor; run() reaches the dialog through it each time it runs.
     */
    PrintStatusListener printStatusListener;

    @Override
    public void run() {
        Toast.makeText(printStatusListener.dialog.mActivity, printStatusListener.dialog.getContext().getString(R.string.printer_notify_print_failed), Toast.LENGTH_SHORT).show();
    }
}
