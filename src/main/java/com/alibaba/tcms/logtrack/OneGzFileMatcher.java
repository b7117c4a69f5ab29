/*
 * Matches names that start with the character 1 and end in .gz. Because it is a plain prefix test,
 * names starting with 10 or 12 match as well.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

class OneGzFileMatcher implements FileMatcher {
    final LogFileManager logFileManager;

    OneGzFileMatcher(LogFileManager logFileManager) {
        this.logFileManager = logFileManager;
    }

    @Override
    public boolean matches(File pathname) {
        return pathname.getName().startsWith("1") && pathname.getName().endsWith(".gz");
    }
}
