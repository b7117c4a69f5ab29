/*
 * USB printer description whose identifier, name and type are fixed at construction; only
 * identifier and name have getters.
 */
package com.ixsalia.print.model.type.usb;

public class UsbPrinterInfo {
    private final String identifier;
    private final String name;
    private final int type;

    public UsbPrinterInfo(String identifier, String name, int type) {
        this.identifier = identifier;
        this.name = name;
        this.type = type;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
