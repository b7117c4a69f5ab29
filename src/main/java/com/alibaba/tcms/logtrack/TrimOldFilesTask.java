/*
 * Runnable that prunes a directory to its ten newest files of one type. TypePrefixFileFilter
 * selects the files, and the LogFileManager orders them before the surplus is deleted.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

class TrimOldFilesTask implements Runnable {
    final LogFileManager logFileManager;
    final File dir;
    final int type;

    TrimOldFilesTask(LogFileManager logFileManager, File dir, int type) {
        this.logFileManager = logFileManager;
        this.dir = dir;
        this.type = type;
    }

    // Keeps only the 10 most recently modified files of this type.
    @Override
    public void run() {

        File[] logFiles = dir.listFiles(new TypePrefixFileFilter(this));
        if (logFiles != null && logFiles.length > 10) {
            logFileManager.sortByModifiedTime(logFiles);
            // The first length minus 10 entries are deleted after sorting. For example, 13 files
            // give len 3, so indexes 0 to 2 are removed and 3 to 12 are kept.
            for (int i = 0, len = logFiles.length - 10; i < len; i++) {
                if (logFiles[i] != null) {
                    logFiles[i].delete();
                }
            }
        }

    }
}
