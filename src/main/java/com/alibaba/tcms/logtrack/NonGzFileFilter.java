/*
 * Accepts every entry whose name does not end in .gz, so zipLogFiles sees raw logs and never
 * compresses its own .tcms.gz archives again.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;
import java.io.FileFilter;

class NonGzFileFilter implements FileFilter {
    final DefaultLogTrackManager defaultLogTrackManager;

    NonGzFileFilter(DefaultLogTrackManager defaultLogTrackManager) {
        this.defaultLogTrackManager = defaultLogTrackManager;
    }

    @Override
    public boolean accept(File pathname) {
        return !pathname.getName().endsWith(".gz");
    }
}
