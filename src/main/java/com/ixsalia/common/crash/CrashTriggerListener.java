package com.ixsalia.common.crash;

import android.view.View;

import com.ixsalia.util.LogUtil;

/**
 * Test hook: a click deliberately crashes the app so the crash flow can be exercised.
 */
class CrashTriggerListener implements View.OnClickListener {
	final CrashList crashList;

	CrashTriggerListener(CrashList crashList) {
		this.crashList = crashList;
	}

	@Override
	public void onClick(View v) {
		// Deliberately throws a NullPointerException to trigger a crash
		LogUtil.v(((String) null).equals("any string"));
	}
	
}
