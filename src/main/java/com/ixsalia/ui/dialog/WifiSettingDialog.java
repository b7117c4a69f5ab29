/*
 * ConfirmDialog preset with a Wi-Fi title, a network-error message and a Wi-Fi settings confirm
 * label. It is given a WifiSettingsCallback, whose onConfirm opens the system Wi-Fi settings.
 */
package com.ixsalia.ui.dialog;

import android.content.Context;

import com.ixsalia.infrastructure.R;

/**
 * 无网络提醒对话框
 *
 */
public class WifiSettingDialog extends ConfirmDialog{

	public WifiSettingDialog(Context context) {
		super(context, new WifiSettingsCallback(context));
		setTitle(context.getString(R.string.pos_wifi_setting));
		setContentText(context.getString(R.string.pos_alipay_network_is_error));
		setConfirmText(context.getString(R.string.pos_wifi_setting));
	}
}
