/*
 * Accepts directory entries whose names contain a colon; in sysfs USB listings these are interface
 * entries such as "1-1:1.0".
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

final class ColonFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        if (name.contains(":"))
            return true;
        else
            return false;
    }
}
