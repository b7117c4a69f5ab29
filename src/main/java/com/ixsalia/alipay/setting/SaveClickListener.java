/*
 * Save button handler that asks the presenter to save the settings, shows a success toast and then
 * closes the activity. The save call is made before finish.
 */
package com.ixsalia.alipay.setting;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.payment.R;

class SaveClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    SaveClickListener(OtherPaySettingActivity otherPaySettingActivity) {
        this.settingActivity = otherPaySettingActivity;
    }

    @Override
    public void onClick(View v) {
        settingActivity.presenter.save();
        Toast.makeText(settingActivity,
                settingActivity.getString(R.string.pos_save_success), 1000).show();
        settingActivity.finish();
    }
}
