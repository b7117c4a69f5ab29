/*
 * Reads named attribute files under one fixed directory, returning the trimmed content, or an
 * empty string when the file is missing or unreadable.
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;

public class SysfsAttributeReader {

    private String directory;

    public SysfsAttributeReader(String dir) {
        this.directory = dir;
    }

    public String readAttribute(String name) {
        return SysfsUtils.readFileAt(this.directory + File.separator + name);
    }
}
