/*
 * Relays USB broadcasts to the settings presenter: permission results, attached devices and
 * detached devices, each chosen by its action string.
 */
package com.ixsalia.print;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;

class UsbEventReceiver extends BroadcastReceiver {
    final PrinterSettingsActivity activity;

    UsbEventReceiver(PrinterSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case "com.ixsalia.USB_PERMISSION":
                activity.mPresenter.onUsbPermissionReceived();
                break;
            case "com.ixsalia.print.ACTION_USB_DEVICE_ATTACHED": {
                // The device comes from the intent extras; if no device is present, the presenter
                // call is skipped.
                Object device = intent.getExtras().get("device");
                if (device != null) {
                    activity.mPresenter.onUsbAttached((UsbDevice) device);
                }
                break;
            }
            // Detach uses the system action while attach and permission use actions defined by the
            // app, so the receiver must be registered for all three to see every event.
            case "android.hardware.usb.action.USB_DEVICE_DETACHED": {
                Object device = intent.getExtras().get("device");
                if (device != null) {
                    activity.mPresenter.onUsbDetached((UsbDevice) device);
                }
                break;
            }
        }
    }
}
