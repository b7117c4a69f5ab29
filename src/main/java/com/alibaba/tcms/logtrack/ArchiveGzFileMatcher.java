/*
 * Accepts any name ending in .gz, so upload picks up compressed archives, including the .tcms.gz
 * files that zipLogFiles writes.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

class ArchiveGzFileMatcher implements FileMatcher {
    final DefaultLogTrackManager defaultLogTrackManager;

    ArchiveGzFileMatcher(DefaultLogTrackManager defaultLogTrackManager) {
        this.defaultLogTrackManager = defaultLogTrackManager;
    }

    @Override
    public boolean matches(File pathname) {
        return pathname.getName().endsWith(".gz");
    }
}
