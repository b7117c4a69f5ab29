/*
 * Accepts sysfs entries whose names start with "ep", such as endpoint directories named "ep_81".
 */
package com.ixsalia.print.model.type.usb.sysfs;

import java.io.File;
import java.io.FilenameFilter;

final class EndpointFilenameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        if (name.startsWith("ep"))
            return true;
        else
            return false;
    }
}
