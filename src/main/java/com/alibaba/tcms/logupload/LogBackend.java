/*
 * Contract shared by the two backends that LogBackendHolder chooses between: four send variants
 * that differ in the log type and in where the extra string goes, plus init and uninit.
 */
package com.alibaba.tcms.logupload;

import android.content.Context;

import java.util.Properties;

public interface LogBackend {
	void sendLog(String category, String label, String firstArg, String secondArg,
			String thirdArg, Properties args, boolean upload);
	void sendLogWithTag(String category, String label, String firstArg, String secondArg,
			String thirdArg, Properties args, String tag, boolean upload);
	void sendLogWithType(int type, String category, String label, String firstArg,
			String secondArg, String thirdArg, Properties args, boolean upload, String tag);
	void sendLogWithExtra(String category, String label, String firstArg, String secondArg,
			String thirdArg, Properties args, boolean upload, String tag);
	
	/**
	 * LogBackendHolder calls this once, right after constructing the backend.
	 */
	void init(Context context);
	void uninit();

}
