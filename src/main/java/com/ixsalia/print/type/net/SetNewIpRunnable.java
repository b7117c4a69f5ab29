/*
 * Writes an address into the new-address field on the UI thread; the text change fires
 * NewIpWatcher, which revalidates it.
 */
package com.ixsalia.print.type.net;

class SetNewIpRunnable implements Runnable {
    final String ip;
    final ChangeNetPrinterIpActivity activity;

    SetNewIpRunnable(ChangeNetPrinterIpActivity activity, String ip) {
        this.activity = activity;
        this.ip = ip;
    }

    @Override
    public void run() {
        activity.content.newIpInput.setText(ip);
    }
}
