/*
 * Runs on LogManager's worker thread for one queued line. It formats the line with LogEntry and
 * echoes it to the debug log when LogManager.debug is set. It then writes the line to
 * LogFileManager under its type and optionally sends it on.
 */
package com.alibaba.tcms.logupload;

import com.alibaba.tcms.logtrack.LogFileManager;
import com.alibaba.tcms.util.Logger;

import java.util.Properties;

class LogSendTask implements Runnable{
	final LogManager logManager;
	final String category;
	final String label;
	final String firstArg;
	final String secondArg;
	final String thirdArg;
	final Properties args;
	final String extraInfo;
	final String appKeyOverride;
	final int type;
	final boolean uploadAfter;
	// Taken when the line is queued, as uninit clears LogManager.appInfo before queued lines run.
	final AppInfo appInfo;
	LogSendTask(LogManager logManager,String category, String label,
			String firstArg, String secondArg, String thirdArg,
			Properties args, String extraInfo, String appKeyOverride,int type,boolean uploadAfter){
		this.logManager = logManager;
		this.category = category;
		this.label = label;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.args = args;
		this.extraInfo = extraInfo;
		this.appKeyOverride = appKeyOverride;
		this.type = type;
		this.uploadAfter = uploadAfter;
		this.appInfo = logManager.appInfo;
	}
	@Override
	public void run() {
		String s = new LogEntry(appInfo, category, label, firstArg,
				secondArg, thirdArg, args, extraInfo, appKeyOverride)
				.toString();
		if(logManager.debug){
			Logger.debug(LogManager.TAG, s);
		}
		// The write comes before any send, so a sent line has already been handed to
		// LogFileManager.
		LogFileManager.getInstance().writeLog(s,type);
		if(uploadAfter){
			// The send gets its own thread so the single log thread moves on to the next queued
			// line without waiting for it.
			new Thread(new SendInfoTask(LogSendTask.this,s)).start();
		}
	}

}
