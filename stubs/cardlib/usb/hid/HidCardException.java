/*
 * Stand-in for cardlib.usb.hid.HidCardException of the USB HID card reader SDK (see HidCardDevice).
 */
package cardlib.usb.hid;

public class HidCardException extends Exception {

    public HidCardException(String message) {
        super(message);
    }
}
