/*
 * Runnable that shows the given message as a short toast over the activity, so the message can be
 * posted to the UI thread.
 */
package com.ixsalia.print.cardreader;

import android.widget.Toast;

class ShowMessageToastRunnable implements Runnable {
    final CardReaderSearchActivity activity;
    final String message;

    ShowMessageToastRunnable(CardReaderSearchActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
