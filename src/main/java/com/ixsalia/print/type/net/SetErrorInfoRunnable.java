/*
 * Writes a message into the activity's error text view; the activity posts it through
 * runOnUiThread so any thread can report errors or success.
 */
package com.ixsalia.print.type.net;

class SetErrorInfoRunnable implements Runnable {
    final String errorInfo;
    final ChangeNetPrinterIpActivity activity;

    SetErrorInfoRunnable(ChangeNetPrinterIpActivity activity, String errorInfo) {
        this.activity = activity;
        this.errorInfo = errorInfo;
    }

    @Override
    public void run() {
        activity.content.errorInfoText.setText(errorInfo);
    }
}
