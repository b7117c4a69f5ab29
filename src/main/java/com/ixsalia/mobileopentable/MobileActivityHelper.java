package com.ixsalia.mobileopentable;

import android.app.Activity;

import com.ixsalia.mobileopentable.layout.ActivityStack;

/**
 * Start-up work shared by the phone open-table screens.
 */
class MobileActivityHelper {

	private MobileActivityHelper() {
	}

	/**
	 * Registers the screen in the activity stack, so that signing in again (LoginActivity) can
	 * close it.
	 */
	static void onActivityCreate(Activity activity) {
		ActivityStack.getInstance().addActivity(activity);
	}
}
