/*
 * Backend for the main process. Every send variant except sendLogWithTag starts a new thread
 * running BackendSendTask, which forwards the call to PushIntentParser. Because each call gets its
 * own thread, no order is kept between calls.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;

import java.util.Properties;

public class ThreadedLogBackend implements LogBackend {
	@Override
	public void sendLog(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties,
			boolean uploadAfter) {
		sendLogWithType(2, category, label, firstArg, secondArg, thirdArg, properties,uploadAfter,null);
	}
	
	@Override
	public void sendLogWithType(final int type, final String category, final String label, final String firstArg,
			final String secondArg, final String thirdArg, final Properties properties, final boolean uploadAfter, final String tag) {
		new Thread(new BackendSendTask(this,type,category,label,firstArg,secondArg,thirdArg,properties,uploadAfter,tag)).start();
	}
	
	/**
	 * No setup is needed, as nothing is held between calls.
	 */
	@Override
	public void init(Context context) {
		
	}

	@Override
	public void uninit() {
		
	}

	@Override
	public void sendLogWithExtra(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties,
			boolean uploadAfter, String extra) {
		// Type 1, with extra passed on as the tag.
		sendLogWithType(1, category, label, firstArg, secondArg, thirdArg, properties, uploadAfter, extra);
		
	}

	/**
	 * Tagged lines are ignored by this backend.
	 */
	@Override
	public void sendLogWithTag(String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties properties, String tag,
			boolean uploadAfter) {
		//do nothing
		
	}
}
