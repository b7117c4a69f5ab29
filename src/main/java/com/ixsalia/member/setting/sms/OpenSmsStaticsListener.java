/*
 * Click handler that opens SMSDetailStaticsActivity from the owning fragment's activity, with no
 * extras and, unlike the buy and toggle listeners here, no read-only check.
 */
package com.ixsalia.member.setting.sms;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.marketing.SMSDetailStaticsActivity;

class OpenSmsStaticsListener implements View.OnClickListener {
	final SmsSettingFragment fragment;

	OpenSmsStaticsListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), SMSDetailStaticsActivity.class);
		fragment.startActivity(intent);
	}
}
