package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

class DeviceDirFilter implements FilenameFilter {

    final SysfsUsbScanner scanner;

    DeviceDirFilter(SysfsUsbScanner scanner) {
        this.scanner = scanner;
    }

    // Skips "usb*" root entries, interface entries (containing ':') and names whose third character is '0'.
    @Override
    public boolean accept(File dir, String name) {
        if (name.startsWith("usb"))
            return false;
        if (name.contains(":"))
            return false;
        // The length check keeps charAt(2) in range for one- and two-character names, which are
        // accepted.
        if (name.length() >= 3 && name.charAt(2) == '0')
            return false;

        return true;
    }
}
