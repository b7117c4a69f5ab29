/*
 * ConfirmDialog listener that, in onConfirm, starts the system Wi-Fi settings screen with the
 * stored context. Its dismiss and cancel callbacks do nothing.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

class WifiSettingsCallback implements ConfirmDialog.ConfirmDialogListener {
	final Context context;

	WifiSettingsCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onDismiss() {
	}

	@Override
	public void onConfirm() {
		// Uses the context passed to WifiSettingDialog, so the settings screen opens from that
		// context.
		context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public void onCancel() {
	}
}
