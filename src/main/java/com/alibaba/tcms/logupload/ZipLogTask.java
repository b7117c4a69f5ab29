/*
 * Runs on the worker handler after a zip broadcast and zips the newest log file twice, once with
 * each of the type values 1 and 2 that the log calls in this package use.
 */
package com.alibaba.tcms.logupload;

import com.alibaba.tcms.logtrack.LogFileManager;
import com.alibaba.tcms.util.Logger;

import java.io.File;

class ZipLogTask implements Runnable {
	final LogAlarmManager.ZipAlarmReceiver receiver;

	ZipLogTask(LogAlarmManager.ZipAlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Logger.debug(LogAlarmManager.TAG, "----begin to zip log file");
		/*
		 * 压缩打包
		 */
		File latestFile = LogFileManager.getInstance().getLatestLogFile();
		LogFileManager.getInstance().zipLogFile(latestFile, 1, false);
		LogFileManager.getInstance().zipLogFile(latestFile, 2, false);
	}
}
