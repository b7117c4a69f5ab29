/*
 * Carries one log call's arguments from ThreadedLogBackend to a fresh thread and replays them, in
 * the same order, into PushIntentParser.sendLog.
 */
package com.alibaba.tcms.logupload;

import com.alibaba.tcms.PushIntentParser;

import java.util.Properties;

class BackendSendTask implements Runnable{
	final ThreadedLogBackend backend;
	/**
	 * Stores the values only; nothing is sent until run executes on the thread that
	 * ThreadedLogBackend starts.
	 */
	BackendSendTask(ThreadedLogBackend backend,int type, String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties, boolean upload, String tag){
		this.backend = backend;
		this.type = type;
		this.category = category;
		this.label = label;
		this.firstArg = firstArg;
		this.secondArg = secondArg;
		this.thirdArg = thirdArg;
		this.args = properties;
		this.upload = upload;
		// The tag argument is kept as extraInfo and passed as the last sendLog argument.
		this.extraInfo = tag;
	}
	final int type;
	final String category;
	final String label;
	final String firstArg;
	final String secondArg;
	final String thirdArg;
	final Properties args;
	final boolean upload;
	final String extraInfo;
	@Override
	public void run() {
		PushIntentParser.getInstance().sendLog(type, category, label, firstArg,
				secondArg, thirdArg, args, upload, extraInfo);
	}
	
}
