/*
 * Static helpers that build either transport kind: a USB one from a manager and device, or a
 * serial one at the default settings.
 */
package com.ixsalia.customerdisplay.transport;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;

public class TransportFactory {
    public static UsbTransport createUsbTransport(UsbManager usbManager, UsbDevice usbDevice) {
        return new UsbTransport(usbManager, usbDevice);
    }

    public static SerialTransport createSerialTransport(File file) {
        return new SerialTransport(file);
    }
}
