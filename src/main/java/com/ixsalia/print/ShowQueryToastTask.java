/*
 * Displays the captured query message in a short toast when run, with the settings activity as the
 * context.
 */
package com.ixsalia.print;

import android.widget.Toast;

class ShowQueryToastTask implements Runnable {
    final PrinterSettingsActivity activity;
    final String message;

    ShowQueryToastTask(PrinterSettingsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
