/*
 * Describes one USB printer found by discovery, identified to the base class by a
 * "vendorId,productId" string and located by its device path.
 */
package com.ixsalia.print.model.type.usb;

import com.ixsalia.print.model.PrinterInfo;

import java.io.Serializable;

public class UsbPrinter2 extends PrinterInfo implements Serializable {
    private String path;
    private int vendorId;
    private int productId;
    /**
     * This field is transient, so selection is lost on serialization, while connected is kept.
     */
    private transient boolean selected;

    public String getPath() {
        return path;
    }

    public UsbPrinter2(int vendorId, int productId, String path) {

        // For vendor 1208 and product 514, the identifier becomes "1208,514", the same format
        // UsbDeviceInfo uses.
        super(vendorId + "," + productId, 1);
        this.vendorId = vendorId;
        this.productId = productId;

        this.path = path;
    }

    public int getProductId() {
        return productId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean connected = false;

    public void setConnected2(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected2() {
        return connected;
    }
}
