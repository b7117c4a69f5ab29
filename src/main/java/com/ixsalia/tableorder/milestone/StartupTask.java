/*
 * Runs the database upgrade, the old data cleanup and a property file copy in order, then posts
 * "login" to the UI handler to continue startup.
 */
package com.ixsalia.tableorder.milestone;

import android.os.Message;

class StartupTask implements Runnable
{
	final StartScreen screen;

	StartupTask(StartScreen screen)
	{
		this.screen = screen;
	}

	@Override
	public void run()
	{
		screen.upgradeToNewDatabase();
		screen.deleteOldLocalDataAndFiles();
		screen.copyUsbDevicePropertyFileIfHigerVersion();

		Message m = new Message();
		m.obj = "login";
		screen.hUiHandler.sendMessage(m);
	}
	
}
