package com.alibaba.tcms.logupload;

import com.alibaba.tcms.PushIntentParser;

import java.util.Properties;

/**
 * Carries one log call from the main process to PushIntentParser on its own thread.
 */
class BackendSendTask implements Runnable{
	final ThreadedLogBackend backend;
	BackendSendTask(ThreadedLogBackend backend,int type, String category, String label, String arg1,
			String arg2, String arg3, Properties properties, boolean upload, String tag){
		this.backend = backend;
		this.type = type;
		this.category = category;
		this.label = label;
		this.firstArg = arg1;
		this.secondArg = arg2;
		this.thirdArg = arg3;
		this.args = properties;
		this.upload = upload;
		// The tag is stored as extraInfo and passed last to PushIntentParser.sendLog.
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
