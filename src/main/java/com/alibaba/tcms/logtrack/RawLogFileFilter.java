/*
 * Accepts existing, non-empty files whose name starts with the decimal type and ends in _r.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;
import java.io.FileFilter;

class RawLogFileFilter implements FileFilter {
    final LogFileManager logFileManager;
    final int type;

    RawLogFileFilter(LogFileManager logFileManager, int type) {
        this.logFileManager = logFileManager;
        this.type = type;
    }

    @Override
    public boolean accept(File pathname) {
        // The prefix is a plain string test, so type 1 also accepts 12_x_r. Null, missing or
        // zero-length files are rejected before the name is read.
        return pathname != null && pathname.exists() && pathname.length() > 0
               && pathname.getName().startsWith("" + type)
               && pathname.getName().endsWith("_r");
    }
}
