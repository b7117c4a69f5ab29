/*
 * Runs on the worker handler after an upload broadcast and asks LogManager to upload the log
 * files, ignoring whether that succeeded.
 */
package com.alibaba.tcms.logupload;

import com.alibaba.tcms.util.Logger;

class UploadLogTask implements Runnable {
	final LogAlarmManager.UploadAlarmReceiver receiver;

	UploadLogTask(LogAlarmManager.UploadAlarmReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		Logger.debug(LogAlarmManager.TAG, "----begin to upload log file");
		/**
		 * 上传日志
		 */
		LogManager.getInstance().upload();
	}

}
