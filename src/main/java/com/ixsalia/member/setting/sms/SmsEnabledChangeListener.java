/*
 * Reacts to the master SMS switch. In read-only mode it shows a toast and puts the switch back to
 * the presenter's stored value. Otherwise it records the new value in the working settings and
 * shows or hides the SMS options layout.
 */
package com.ixsalia.member.setting.sms;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class SmsEnabledChangeListener implements CompoundButton.OnCheckedChangeListener {
	final SmsSettingFragment fragment;

	SmsEnabledChangeListener(SmsSettingFragment fragment) {
		super();
		this.fragment = fragment;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (RootApplication.getIxsaliaPreferenceManager().getReadOnlyFlag() == 1) {
			ToastUtil.show(fragment.getString(R.string.vip_setting_can_not_edit));

			// The revert runs only when the switch and the stored value differ. If resetting the
			// switch fires this listener again, the second call finds them equal and changes
			// nothing further.
			if (fragment.presenter.settings.smsEnabled != isChecked)
				fragment.content.smsEnabledItem.checkBoxHolder.getView().setChecked(fragment.presenter.settings.smsEnabled);
		} else {
			fragment.presenter.setSmsEnabled(isChecked);
			// The options layout follows the switch: it is VISIBLE when checked and GONE when
			// unchecked, so unchecked sub-options are removed from layout rather than just hidden.
			fragment.content.smsOptionsLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		}
	}
}
