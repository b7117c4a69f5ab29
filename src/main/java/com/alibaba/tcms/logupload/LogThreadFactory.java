/*
 * Names every thread it creates log_track, which makes LogManager's worker easy to find among the
 * process's threads.
 */
package com.alibaba.tcms.logupload;

import java.util.concurrent.ThreadFactory;

class LogThreadFactory implements ThreadFactory {
	final LogManager logManager;

	LogThreadFactory(LogManager logManager) {
		this.logManager = logManager;
	}

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r, "log_track");
		return t;
	}

}
