/*
 * Handles the ratio switch. Under a settings lock (state 1) it shows a toast and restores the
 * switch in layoutCreditPoints to the presenter's ratioEnabled value. Otherwise it stores the new
 * value and shows the ratio input only while the switch is on.
 */
package com.ixsalia.member.setting.points;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class RatioSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipPointsSettingFragment fragment;

    RatioSwitchListener(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (RootApplication.getIxsaliaPreferenceManager().getSettingLockState()==1){
            ToastUtil.showToast(R.string.vip_setting_can_not_edit);
            if (fragment.presenter.pointsSetting. isRatioEnabled() != isChecked){
                fragment. content.layoutCreditPoints.switchButton.getView().setChecked(fragment.presenter.pointsSetting. isRatioEnabled());
            }
            return;
        }
        fragment. presenter.setRatioEnabled(isChecked);
        // The ratio field's visibility follows the switch directly.
        fragment. content.layoutCreditRatio.getView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
