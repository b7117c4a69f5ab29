/*
 * Shows a short toast with the receipt-print-failed text, taking the context from the adapter
 * reached through PrintCompleteListener, which posts this runnable to the main thread.
 */
package com.ixsalia.tableorder.pos.hold;

import android.widget.Toast;

import com.ixsalia.tableorder.R;

class PrintFailureToastRunnable implements Runnable{
    final PrintCompleteListener callback;
    PrintFailureToastRunnable(PrintCompleteListener callback){
        this.callback=callback;
    }
    @Override
    public void run() {
        Toast.makeText(callback.adapter.context, callback.adapter.context.getString(R.string.printer_notify_receipt_print_failed), Toast.LENGTH_SHORT).show();
    }
};
