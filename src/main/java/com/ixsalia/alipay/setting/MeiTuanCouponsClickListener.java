/*
 * Click handler for the MeiTuan coupons option. It first records in preferences that the option
 * was clicked. It then toggles the option by passing the opposite of the presenter's
 * meiTuanCouponsEnabled flag to setMeiTuanCoupons.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.util.IxsaliaPreferenceManager;

class MeiTuanCouponsClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    MeiTuanCouponsClickListener(OtherPaySettingActivity otherPaySettingActivity) {
        this.settingActivity = otherPaySettingActivity;
    }

    @Override
    public void onClick(View view) {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(settingActivity);
        ixsaliaPreferenceManager.markMeiTuanCouponsClicked();
        // The manager is closed straight after marking, so each click opens and releases its own
        // instance.
        ixsaliaPreferenceManager.close();
        if (settingActivity.presenter.meiTuanCouponsEnabled) {
            settingActivity.presenter.setMeiTuanCoupons(false);
        } else {
            settingActivity.presenter.setMeiTuanCoupons(true);
        }
    }
}
