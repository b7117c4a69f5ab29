/*
 * Handler that CrashMethod passes to CrashReportThread; it hands every message to the base
 * Handler.
 */
package com.ixsalia.common.crash;

import android.os.Handler;
import android.os.Message;

class CrashReportHandler extends Handler {
	final CrashMethod crashMethod;

	CrashReportHandler(CrashMethod crashMethod) {
		this.crashMethod = crashMethod;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
