/*
 * Click listener that closes the CrashList screen by calling finish on it.
 */
package com.ixsalia.common.crash;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CrashList crashList;

	FinishClickListener(CrashList crashList) {
		this.crashList = crashList;
	}

	@Override
	public void onClick(View v) {
		crashList.finish();
	}

}
