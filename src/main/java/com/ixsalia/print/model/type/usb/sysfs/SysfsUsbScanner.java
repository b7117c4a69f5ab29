/*
 * Scans /sys/bus/usb/devices for device directories accepted by DeviceDirFilter and keeps the
 * parsed devices in a map keyed by device name.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.util.HashMap;

public class SysfsUsbScanner {

    private HashMap<String, SysfsUsbDevice> devicesByName;

    public SysfsUsbScanner() {
        devicesByName = new HashMap<String, SysfsUsbDevice>();
    }

    private void loadDevices(String path) {
        devicesByName.clear();

        String rootDir = "/sys/bus/usb/devices";
        File root = new File(rootDir);
        File[] subDirs = root.listFiles(new DeviceDirFilter(this));
        // listFiles returns null when the directory is missing or unreadable, which leaves the map
        // empty.
        if (subDirs == null)
            return;

        for (File subDir : subDirs) {
            SysfsUsbDevice device = SysfsUsbDevice.parse(subDir);
            if (device == null) {
                continue;
            }
            devicesByName.put(device.getName(), device);
        }
    }

    public HashMap<String, SysfsUsbDevice> getDevices() {
        // Each call rescans and returns the same map instance, so a map obtained earlier changes
        // too.
        loadDevices("/sys/bus/usb/devices/");
        return devicesByName;
    }
}
