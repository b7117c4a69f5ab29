/*
 * Stand-in for cardlib.usb.hid.HidCardDevice, the USB HID card reader SDK's device (a vendor SDK
 * that no registry serves). Only the members the app calls. The SDK claims the reader's HID
 * interface through UsbManager; this stand-in opens the device through UsbManager when the app has
 * its permission and takes the reader's swiped tracks from a file: the device name inside the
 * folder that the system property "hidcard.root" names (/dev/bus/usb/001/002 is
 * <root>/dev/bus/usb/001/002).
 */
package cardlib.usb.hid;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.io.File;

public class HidCardDevice {

    public static final String ROOT_PROPERTY = "hidcard.root";

    private final UsbManager usbManager;
    private File source;

    public HidCardDevice(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    /** False without the permission for the device or without its track file. */
    public boolean open(UsbDevice device) {
        String root = System.getProperty(ROOT_PROPERTY);
        if (device == null || root == null || !usbManager.hasPermission(device)) {
            return false;
        }
        File file = new File(root, device.getDeviceName());
        if (!file.isFile()) {
            return false;
        }
        source = file;
        return true;
    }

    /** Gives the device up; a read needs it opened again. */
    public void close() {
        source = null;
    }

    File getSource() {
        return source;
    }
}
