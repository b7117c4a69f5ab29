/*
 * Clears the application cache through AppInitializer on its own thread; CrashDialogCallback
 * starts it when the crash dialog is dismissed.
 */
package com.ixsalia.common.crash;

import com.ixsalia.common.init.AppInitializer;

class CacheClearThread extends Thread {
	final CrashDialogCallback crashDialogCallback;
	
	CacheClearThread(CrashDialogCallback crashDialogCallback){
		this.crashDialogCallback = crashDialogCallback;
	}
	
	@Override
	public void run() {
		AppInitializer.clearCache();
	}
}
