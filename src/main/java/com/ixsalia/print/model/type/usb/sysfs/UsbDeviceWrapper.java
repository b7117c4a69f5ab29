/*
 * Pairs an Android UsbDevice with optional product and vendor strings, which stay null until set.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import android.hardware.usb.UsbDevice;

public class UsbDeviceWrapper {
    /**
     * The device is final; only the product and vendor labels change after construction.
     */
    private final UsbDevice device;
    private String product = null;

    public UsbDeviceWrapper(UsbDevice device) {
        this.device = device;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getProduct() {
        return product;
    }

    public UsbDevice getDevice() {
        return device;
    }

    public String getVendor() {
        return vendor;
    }

    private String vendor = null;
}
