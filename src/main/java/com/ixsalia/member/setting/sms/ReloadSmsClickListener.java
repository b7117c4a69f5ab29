/*
 * Click handler that reruns the presenter's init, which starts a fresh LoadSettingsTask to
 * re-fetch and redisplay the SMS settings.
 */
package com.ixsalia.member.setting.sms;

import android.view.View;

class ReloadSmsClickListener implements View.OnClickListener {
	final SmsSettingFragment fragment;

	ReloadSmsClickListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
		fragment.presenter.init();
	}
}
