/*
 * Selects existing files whose name starts with the decimal type and ends in _u.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;
import java.io.FileFilter;

class UploadLogFileFilter implements FileFilter {
    final LogFileManager logFileManager;
    final int type;

    UploadLogFileFilter(LogFileManager logFileManager, int type) {
        this.logFileManager = logFileManager;
        this.type = type;
    }

    @Override
    public boolean accept(File pathname) {
        boolean res = false;
        if (pathname != null && pathname.exists()) {
            String name = pathname.getName();
            // Both checks are plain string tests, so type 2 matches 2_a_u and 21_a_u but not
            // 2_a_u.gz. A null or missing path fails before the name is read.
            if (name.endsWith("_u") && name.startsWith("" + type)) {
                res = true;
            }
        }
        return res;
    }
}
