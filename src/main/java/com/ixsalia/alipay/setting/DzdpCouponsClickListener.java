/*
 * Click handler for the DZDP coupons option. It first records in preferences that the option was
 * clicked. It then toggles the option by passing the opposite of the presenter's
 * dzdpCouponsEnabled flag to setDZDPCoupons.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

import com.ixsalia.util.IxsaliaPreferenceManager;

class DzdpCouponsClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    DzdpCouponsClickListener(OtherPaySettingActivity otherPaySettingActivity) {
        this.settingActivity = otherPaySettingActivity;
    }

    @Override
    public void onClick(View view) {
        IxsaliaPreferenceManager ixsaliaPreferenceManager = new IxsaliaPreferenceManager(settingActivity);
        ixsaliaPreferenceManager.markDzdpCouponsClicked();
        // A new preference manager is opened for each click and closed right after marking, before
        // the toggle runs.
        ixsaliaPreferenceManager.close();
        if (settingActivity.presenter.dzdpCouponsEnabled) {
            settingActivity.presenter.setDZDPCoupons(false);
        } else {
            settingActivity.presenter.setDZDPCoupons(true);
        }
    }

}
