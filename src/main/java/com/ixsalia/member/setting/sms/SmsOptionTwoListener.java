/*
 * Handles the notify checkbox. In read-only mode it shows the can-not-edit toast and, if the box
 * differs from presenter.settings.notifyEnabled, resets the box to that value. Otherwise it writes
 * the new state into the working settings, which is not saved until save runs.
 */
package com.ixsalia.member.setting.sms;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.ui.ImageCheckBox;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class SmsOptionTwoListener implements ImageCheckBox.OnCheckedChangeListener {
	final SmsSettingFragment fragment;

	SmsOptionTwoListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onCheckedChanged(ImageCheckBox buttonView, boolean isChecked) {
		if (RootApplication.getIxsaliaPreferenceManager().getReadOnlyFlag() == 1) {
			ToastUtil.show(fragment.getString(R.string.vip_setting_can_not_edit));

			if (fragment.presenter.settings.notifyEnabled != isChecked)
				fragment.content.notifyCheckBox.setChecked(fragment.presenter.settings.notifyEnabled);
		} else {
			fragment.presenter.setNotifyEnabled(isChecked);
		}
	}
}
