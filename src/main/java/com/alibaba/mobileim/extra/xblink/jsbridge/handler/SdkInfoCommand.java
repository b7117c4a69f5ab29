/*
 * Answers a bridge query with a fixed OS name and version string.
 */
package com.alibaba.mobileim.extra.xblink.jsbridge.handler;

import com.alibaba.mobileim.extra.xblink.jsbridge.JsCallback;
import com.alibaba.mobileim.extra.xblink.jsbridge.JsHandler;
import com.alibaba.mobileim.extra.xblink.jsbridge.JsResult;

import base.app.core.env.util.log.WVLog;

/**
 * Answers the "isWindVaneSDK" bridge call with the OS name and SDK version.
 */
public class SdkInfoCommand extends JsHandler {

	@Override
	public boolean execute(String action, String params, final JsCallback jsCallback) {
		// Every action makes execute return true, but only "isWindVaneSDK" sends a reply.
		if ("isWindVaneSDK".equals(action)) {
			reportSdkVersion(jsCallback, params);
		}
		return true;
	}

	/**
	 * The version is a literal that must be kept in step with the log text below. This method
	 * always reports success.
	 */
	public void reportSdkVersion(JsCallback jsCallback, String params) {
		JsResult result = new JsResult();
		result.addData("os", "android");
		result.addData("version", "4.5.1");
		if (WVLog.isLogEnabled()) {
			WVLog.d("Base", "isWindVaneSDK: version=4.5.1");
		}
		jsCallback.success(result);
	}

}
