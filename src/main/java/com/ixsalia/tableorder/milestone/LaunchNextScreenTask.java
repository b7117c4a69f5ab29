/*
 * Runs once the splash delay ends and chooses the next screen: the intro screen on first display
 * or after an upgrade, unless the app config skips intros; otherwise the login screen.
 */
package com.ixsalia.tableorder.milestone;

import android.content.Intent;

import app.pay.config.AppConfig;

import com.ixsalia.smartorder.login.LoginActivity;
import com.ixsalia.tableorder.pos.intro.IntroActivity;
import com.ixsalia.util.IxsaliaPreferenceManager;

class LaunchNextScreenTask implements Runnable
{
	final StartScreenHandler handler;

	LaunchNextScreenTask(StartScreenHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public void run()
	{
		IxsaliaPreferenceManager preferenceManager = new IxsaliaPreferenceManager(handler.screen);
		boolean isIntroActivity = preferenceManager.showIntro();
		// The flag is cleared before the choice is made, so the stored preference yields the intro
		// at most once.
		preferenceManager.setShowIntro(false);
		preferenceManager.close();
		if ((isIntroActivity || handler.screen.isUpgrade) && !AppConfig.getInstance().shouldSkipIntro()) {
			handler.screen.startActivity(new Intent(handler.screen, IntroActivity.class));
		} else {
			Intent intent = new Intent(handler.screen, LoginActivity.class); 
			handler.screen.startActivity(intent);
		}
		// Finishing the start screen means going back from the next screen does not return to it.
		handler.screen.finish();
		
	}
	
}
