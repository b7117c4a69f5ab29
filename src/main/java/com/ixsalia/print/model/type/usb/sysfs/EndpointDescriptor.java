/*
 * Reads a USB endpoint's address, attributes, max packet size and interval from a sysfs endpoint
 * directory and turns them into an Android UsbEndpoint. parse returns null for a missing or
 * non-directory path, or for an endpoint whose address reads as 0. toUsbEndpoint returns null if
 * the reflective construction fails.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import android.hardware.usb.UsbEndpoint;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class EndpointDescriptor {

    private final int address;
    private final int mAttributes;
    private final int maxPacketSize;
    private final int interval;

    public EndpointDescriptor(int address, int attrs, int packetSize, int interval) {
        this.address = address;
        this.mAttributes = attrs;
        this.maxPacketSize = packetSize;
        this.interval = interval;
    }

    public static EndpointDescriptor parse(File dir) {
        if (dir == null)
            return null;
        if (!dir.exists())
            return null;
        if (!dir.isDirectory())
            return null;

        SysfsAttributeReader reader = new SysfsAttributeReader(dir.getAbsolutePath());

        String strAddress = reader.readAttribute("bEndpointAddress");
        String strInterval = reader.readAttribute("bInterval");
        String strAttributes = reader.readAttribute("bmAttributes");
        String strMaxPacketSize = reader.readAttribute("wMaxPacketSize");

        // All four attributes are parsed as hex, so "81" becomes 129 and a wMaxPacketSize of
        // "0040" becomes 64; a missing or unparsable file reads as 0.
        int address = SysfsUtils.parseInt(strAddress, 16);
        int attributes = SysfsUtils.parseInt(strAttributes, 16);
        int maxPacketSize = SysfsUtils.parseInt(strMaxPacketSize, 16);
        int interval = SysfsUtils.parseInt(strInterval, 16);

        // A zero address, which includes an unreadable bEndpointAddress file, rejects the whole
        // endpoint.
        if (address == 0)
            return null;

        return new EndpointDescriptor(address, attributes, maxPacketSize, interval);
    }

    // UsbEndpoint's constructor is not public, so it is invoked through reflection.
    public UsbEndpoint toUsbEndpoint() {
        UsbEndpoint result = null;
        try {
            // The four ints are passed in the order address, attributes, max packet size,
            // interval; each caught exception is printed and leaves result null.
            Constructor<UsbEndpoint> cons = UsbEndpoint.class.getDeclaredConstructor(int.class, int.class, int.class, int.class);
            result = cons.newInstance(this.address, this.mAttributes, this.maxPacketSize, this.interval);
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
