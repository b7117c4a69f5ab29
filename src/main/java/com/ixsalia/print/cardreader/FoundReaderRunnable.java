/*
 * Adds one found reader to the upper table when run, repeating what addFoundReader does inline on
 * the main thread: inflate a holder, fill in name and type, then append it with its position tag
 * and click listener.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.device.UsbDeviceInfo;

class FoundReaderRunnable implements Runnable {
    final CardReaderSearchActivity activity;
    final UsbDeviceInfo deviceInfo;

    FoundReaderRunnable(CardReaderSearchActivity activity, UsbDeviceInfo deviceInfo) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
    }

    @Override public void run() {
        CardReaderSearchActivity.FoundReaderHolder viewHolder =
                activity.new FoundReaderHolder(
                activity.mInflater);
        viewHolder.bind(deviceInfo);
        activity.appendUpperItem(viewHolder.getView());
    }
}
