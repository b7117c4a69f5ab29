package com.felhr.usbserial;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbConstants;

/**
 * Stand-in for felHR85's UsbSerial library (com.github.felHR85:UsbSerial, not served by a
 * registry here): the members the customer display calls. Writes go to the first bulk OUT
 * endpoint of the device's first interface through the opened connection; the line speed is only
 * kept, since no USB-serial chip driver is set up.
 */
public class UsbSerialDevice {
    private final UsbDevice device;
    private final UsbDeviceConnection connection;
    private UsbEndpoint outEndpoint;
    private int baudRate = 9600;

    private UsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        this.device = device;
        this.connection = connection;
    }

    public static UsbSerialDevice createUsbSerialDevice(UsbDevice device, UsbDeviceConnection connection) {
        return new UsbSerialDevice(device, connection);
    }

    /** A device counts as supported when its first interface has a bulk OUT endpoint, the one syncOpen() writes to. */
    public static boolean isSupported(UsbDevice device) {
        if (device.getInterfaceCount() == 0) {
            return false;
        }
        UsbInterface usbInterface = device.getInterface(0);
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                return true;
            }
        }
        return false;
    }

    /** Claims the first interface and finds its bulk OUT endpoint; false when there is none. */
    public boolean syncOpen() {
        if (device.getInterfaceCount() == 0) {
            return false;
        }
        UsbInterface usbInterface = device.getInterface(0);
        if (!connection.claimInterface(usbInterface, true)) {
            return false;
        }
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK
                    && endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                outEndpoint = endpoint;
            }
        }
        return outEndpoint != null;
    }

    public void close() {
        outEndpoint = null;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    /** @return the bytes written, or -1 when the device is not open or the transfer fails */
    public int syncWrite(byte[] buffer, int timeout) {
        if (outEndpoint == null) {
            return -1;
        }
        return connection.bulkTransfer(outEndpoint, buffer, buffer.length, timeout);
    }
}
