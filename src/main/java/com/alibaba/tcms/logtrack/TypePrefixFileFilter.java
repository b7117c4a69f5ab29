/*
 * Accepts names that start with the decimal type of its TrimOldFilesTask, read on each call. As a
 * plain prefix, type 1 also matches files of type 10.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;
import java.io.FileFilter;

class TypePrefixFileFilter implements FileFilter {
    final TrimOldFilesTask trimTask;

    TypePrefixFileFilter(TrimOldFilesTask trimTask) {
        this.trimTask = trimTask;
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().startsWith("" + trimTask.type);
    }
}
