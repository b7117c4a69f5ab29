/*
 * Holds a USB device's path and its vendor and product IDs, plus mutable name, protocol, type and
 * connection state, and can be serialized.
 */
package com.ixsalia.print.model.type.usb.device;

import java.io.Serializable;

public class UsbDeviceInfo implements Serializable {
    private final int vendorId, productId;
    private final String identifier;
    private String path;
    private boolean connected = false;

    public UsbDeviceInfo(String path, int vendorId, int productId) {
        this.path = path;
        this.vendorId = vendorId;
        this.productId = productId;
        // The name starts as the path until setName replaces it.
        this.name = path;

        // Built once from the final IDs, so it cannot drift; vendor 1659 and product 8963 give
        // "1659,8963".
        this.identifier = vendorId + "," + productId;
    }

    public String getIdentifier() {
        return identifier;
    }

    private String name;

    public String getName() {
        return name;
    }

    public int getProductId() {
        return productId;
    }

    /**
     * Protocol and type stay 0 until they are set.
     */
    private int protocol = 0;

    public int getProtocol() {
        return protocol;
    }

    private int type = 0;

    public int getType() {
        return type;
    }

    public int getVendorId() {
        return vendorId;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public void setType(int type) {
        this.type = type;
    }
}
