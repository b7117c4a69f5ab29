/*
 * Listens to the crash dialog that CrashMethod shows, and only dismissal does anything: it clears
 * the cache in the background when the network is available, then restarts the app.
 */
package com.ixsalia.common.crash;

import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.NetworkUtils;

class CrashDialogCallback implements ConfirmDialog.ConfirmDialogListener {
	final CrashMethod crashMethod;
	
	CrashDialogCallback(CrashMethod crashMethod){
		this.crashMethod = crashMethod;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onDismiss() {
		if (NetworkUtils.isNetworkAvailable(crashMethod)) {
			(new CacheClearThread(this)).start();
		}
		// The restart happens whether or not the cache thread was started, and it does not wait
		// for that thread.
		crashMethod.restartApp();
	}

	@Override
	public void onConfirm() {
	}
	
}
