package com.ixsalia.print.model.type.usb.sysfs;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.HashMap;

/**
 * The USB devices the system reports, keyed by device name, each with its maker and product
 * names.
 */
public class UsbDeviceList {
    private final UsbManager usbManager;

    public UsbDeviceList(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    public HashMap<String, UsbDeviceWrapper> getDeviceList() {
        HashMap<String, UsbDeviceWrapper> devices = new HashMap<>();
        if (usbManager == null) {
            return devices;
        }
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbDeviceWrapper wrapper = new UsbDeviceWrapper(device);
            wrapper.setVendor(device.getManufacturerName());
            wrapper.setProduct(device.getProductName());
            devices.put(device.getDeviceName(), wrapper);
        }
        return devices;
    }
}
