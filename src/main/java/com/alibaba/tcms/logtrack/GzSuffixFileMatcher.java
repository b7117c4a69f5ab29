/*
 * Matches any file whose name ends in .gz, whatever its prefix, and holds the LogFileManager it
 * was constructed with.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

class GzSuffixFileMatcher implements FileMatcher {
    final LogFileManager logFileManager;

    GzSuffixFileMatcher(LogFileManager logFileManager) {
        this.logFileManager = logFileManager;
    }

    @Override
    public boolean matches(File pathname) {
        return pathname.getName().endsWith(".gz");
    }
}
