/*
 * Applies one job status to the printer and its settings row. PrinterStatusCallback posts it with
 * runOnUiThread, so the TextView is changed on the UI thread.
 */
package com.ixsalia.print.type;

import com.ixsalia.vip.R;

class ConnectionStatusRunnable implements Runnable {
    final PrinterStatusCallback callback;
    final int status;

    ConnectionStatusRunnable(PrinterStatusCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        // 4: connected, 5: disconnected
        if (status == 4) {
            callback.connectListener.printer.setConnected(true);
            callback.connectListener.holder.tvValue.setText(R.string.printer_connected);
        } else if (status == 5) {
            callback.connectListener.printer.setConnected(false);
            callback.connectListener.holder.tvValue.setText(R.string.printer_disconnected);
        }
    }
}
