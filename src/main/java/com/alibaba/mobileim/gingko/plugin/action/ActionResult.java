/*
 * Outcome of one action: success flag, optional intent to launch and a result map passed to
 * onSuccess.
 */
package com.alibaba.mobileim.gingko.plugin.action;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ActionResult {
	private Intent intent;
	private boolean needsActivity = false;
	/**
	 * False by default, so a freshly built result always means failure to ActionExecutor.
	 */
	private boolean success = false;
	private Map<String, Object> resultMap = new HashMap<String, Object>();

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public Map<String, Object> getResultMap() {
		return resultMap;
	}

	public boolean needsActivity() {
		return needsActivity;
	}

	public Intent getIntent() {
		return intent;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
