/*
 * USB printer that always passes type 2 to its parent and holds a mutable embedded value that
 * defaults to 0.
 */
package com.ixsalia.print.model.type.usb;

public class UsbPrinter extends UsbPrinterInfo {
    private int embedded = 0;

    public UsbPrinter(String identifier, String name){
        super(identifier, name, 2);
    }

    public int getEmbedded() {
        return embedded;
    }

    public void setEmbedded(int embedded) {
        this.embedded = embedded;
    }
}
