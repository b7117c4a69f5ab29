/*
 * Contract for finding the log directory, compressing the logs in it and uploading the resulting
 * archives.
 */
package com.alibaba.tcms.logtrack;

import java.io.File;

public interface LogTrackManager {

    boolean upload();

    boolean zipLogFiles(File logDir, int type, boolean delete);

    File getLogDir();
}
