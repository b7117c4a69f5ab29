package com.ixsalia.print.cardreader;

import android.widget.Toast;

/**
 * Shows the given message as a short toast; post it to the UI thread.
 */
class ShowToastRunnable2 implements Runnable {
    final CardReaderSearchActivity activity;
    final String message;

    ShowToastRunnable2(CardReaderSearchActivity activity, String myCardmanSendAPDU) {
        this.activity = activity;
        message = myCardmanSendAPDU;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
