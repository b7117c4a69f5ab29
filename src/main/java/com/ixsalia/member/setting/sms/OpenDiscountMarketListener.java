/*
 * Click handler that opens DiscountMarketActivity from the owning fragment's activity, with no
 * extras and, unlike the buy and toggle listeners here, no read-only check.
 */
package com.ixsalia.member.setting.sms;

import android.content.Intent;
import android.view.View;

import com.ixsalia.member.setting.marketing.DiscountMarketActivity;

class OpenDiscountMarketListener implements View.OnClickListener {
	final SmsSettingFragment fragment;

	OpenDiscountMarketListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), DiscountMarketActivity.class);
		fragment.startActivity(intent);
	}
}
