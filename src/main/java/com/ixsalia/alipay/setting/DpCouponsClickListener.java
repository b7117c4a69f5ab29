/*
 * Click handler that flips the DP coupons option by reading the presenter's dpCouponsEnabled flag
 * and passing its opposite to setDPCoupons.
 */
package com.ixsalia.alipay.setting;

import android.view.View;

class DpCouponsClickListener implements View.OnClickListener {
    final OtherPaySettingActivity settingActivity;

    DpCouponsClickListener(OtherPaySettingActivity otherPaySettingActivity) {
        this.settingActivity = otherPaySettingActivity;
    }

    @Override
    public void onClick(View view) {
        if (settingActivity.presenter.dpCouponsEnabled) {
            settingActivity.presenter.setDPCoupons(false);
        } else {
            settingActivity.presenter.setDPCoupons(true);
        }
    }
}
