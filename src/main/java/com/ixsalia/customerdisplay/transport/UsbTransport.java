/*
 * Sends bytes to a USB serial device by opening a device connection and wrapping it in a
 * UsbSerialDevice. Both connection and usbSerial stay null until open succeeds, so open must
 * return true before write or setBaudrate is called. A failed open leaves both fields null, and
 * close checks each field for null before releasing it.
 */
package com.ixsalia.customerdisplay.transport;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import com.felhr.usbserial.UsbSerialDevice;

public class UsbTransport implements Transport {
    private UsbDeviceConnection connection = null;
    private UsbDevice device;
    private UsbManager manager;
    private UsbSerialDevice usbSerial = null;

    public UsbTransport(UsbManager usbManager, UsbDevice usbDevice) {
        this.manager = usbManager;
        this.device = usbDevice;
    }

    @Override
    public boolean close() {
        // Either field may be null if open never succeeded, so each is checked before it is
        // closed.
        UsbSerialDevice usbSerialDevice = this.usbSerial;
        if (usbSerialDevice != null) {
            usbSerialDevice.close();
        }
        UsbDeviceConnection usbDeviceConnection = this.connection;
        if (usbDeviceConnection != null) {
            usbDeviceConnection.close();
        }
        return true;
    }

    public UsbDevice getDevice() {
        return this.device;
    }

    @Override
    public boolean open() {
        // Returns false without opening anything when permission is missing; this method does not
        // request permission.
        if (!this.manager.hasPermission(this.device)) {
            return false;
        }
        this.connection = this.manager.openDevice(this.device);
        if (this.connection == null) {
            return false;
        }
        this.usbSerial = UsbSerialDevice.createUsbSerialDevice(this.device, this.connection);
        if (this.usbSerial == null) {
            // No serial driver matched the device, so the connection is released and cleared.
            this.connection.close();
            this.connection = null;
            return false;
        }
        // Opened in synchronous mode, which matches the syncWrite calls in write.
        this.usbSerial.syncOpen();
        return true;
    }

    public void setBaudrate(int i) {
        UsbSerialDevice usbSerialDevice = this.usbSerial;
        if (usbSerialDevice != null) {
            usbSerialDevice.setBaudRate(i);
            return;
        }
        // Called before a successful open, there is no serial device to configure.
        throw new IllegalStateException("this method cannot be invoked before success open");
    }

    @Override
    public String toString() {
        return this.device.getVendorId() + "," + this.device.getProductId();
    }

    @Override
    public int write(byte[] data, int offset, int length) {
        // Copies just the slice, so offset 2 and length 3 send indices 2 to 4; waits up to 1000 ms
        // and returns what syncWrite reports.
        return this.usbSerial.syncWrite(java.util.Arrays.copyOfRange(data, offset, offset + length), 1000);
    }
}
