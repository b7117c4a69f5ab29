/*
 * For every message, builds the manager's update dialog, shows msg.obj as its text under the
 * update title, and opens the install prompt.
 */
package com.ixsalia.smartorder.login;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.vip.R;

class ChangelogHandler extends Handler {

		final UpgradeManager upgradeManager;

	ChangelogHandler(UpgradeManager upgradeManager) {
		this.upgradeManager = upgradeManager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The dialog must exist before its message and title are set.
		upgradeManager.createUpdateDialog();
		upgradeManager.updateDialog.setMessage(String.valueOf(msg.obj));
		upgradeManager.updateDialog.setTitle(upgradeManager.mContext.getString(R.string.od_updateBtnTxt));
		upgradeManager.showInstallPrompt();
	}

}
