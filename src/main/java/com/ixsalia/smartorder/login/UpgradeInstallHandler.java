/*
 * Reads an install result string from Message.obj. "1" runs the upgrade success handling; any
 * other value, including null, shows a long toast saying the upgrade package download failed.
 */
package com.ixsalia.smartorder.login;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.tableorder.R;
import com.ixsalia.util.LogUtil;
import com.ixsalia.util.UpgradeUtil;

class UpgradeInstallHandler extends Handler {
	final LoginActivity loginActivity;

	UpgradeInstallHandler(LoginActivity activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The cast expects senders to put a String in obj; any other type throws
		// ClassCastException.
		String result = (String) msg.obj;

		LogUtil.log("_Upgrade", " Landi install interface feedback result is " + result);
		if ("1".equals(result)) {
			UpgradeUtil.onInstallSuccess(loginActivity);
		} else {
			String tip = loginActivity.getString(R.string.upgrade_pack_download_fail);
			Toast.makeText(loginActivity, tip, Toast.LENGTH_LONG).show();
		}
	}
}
