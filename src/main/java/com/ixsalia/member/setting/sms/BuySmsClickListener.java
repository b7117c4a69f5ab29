/*
 * Handles the buy-SMS button: when the stored read-only flag equals 1 it only shows a can-not-edit
 * toast; otherwise it opens BuySmsActivity with the presenter's remaining SMS count under the
 * SMS_QUANTITY_LEFT extra.
 */
package com.ixsalia.member.setting.sms;

import android.content.Intent;
import android.view.View;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class BuySmsClickListener implements View.OnClickListener {
	final SmsSettingFragment fragment;

	BuySmsClickListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
		if (RootApplication.getIxsaliaPreferenceManager().getReadOnlyFlag() == 1) {
			ToastUtil.show(fragment.getString(R.string.vip_setting_can_not_edit));
		} else {
			Intent intent = new Intent(fragment.getActivity(), BuySmsActivity.class);
			// This reads presenter.settings, which is assigned only once LoadSettingsTask has
			// finished.
			intent.putExtra("SMS_QUANTITY_LEFT", fragment.presenter.getSmsQuantityLeft());
			fragment.startActivity(intent);
		}
	}
}
