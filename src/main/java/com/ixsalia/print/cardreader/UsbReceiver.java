package com.ixsalia.print.cardreader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

/**
 * Hands the USB events of the card reader screen to its presenter: a device attached or detached,
 * and the answer to a permission request, after which the saved readers are connected again.
 */
class UsbReceiver extends BroadcastReceiver {
    final CardReaderSearchActivity activity;

    UsbReceiver(CardReaderSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
        String action = intent.getAction();
        if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
            if (device != null) {
                activity.mPresenter.onUsbDetached(device);
            }
        } else if ("com.ixsalia.USB_PERMISSION".equals(action)) {
            activity.mPresenter.reconnectSelections();
            activity.mPresenter.refreshView();
        } else {
            activity.mPresenter.onUsbAttached(device);
        }
    }
}
