/*
 * Handles the points-enabled switch on the points settings fragment. When settings are locked
 * (state 1) it shows a toast and puts the switch back to the presenter's stored value. Otherwise
 * it passes the new value to the presenter and shows or hides the credit points section.
 */
package com.ixsalia.member.setting.points;

import android.view.View;
import android.widget.CompoundButton;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class PointsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final VipPointsSettingFragment fragment;

    PointsSwitchListener(VipPointsSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (RootApplication.getIxsaliaPreferenceManager().getSettingLockState()==1){
            ToastUtil.showToast(R.string.vip_setting_can_not_edit);
            // setChecked may fire this listener again, and this check turns that second pass into
            // a no-op.
            if (fragment.presenter.pointsSetting.isPointsEnabled() != isChecked){
                fragment.content.layoutEnablePoints.switchButton.getView().setChecked(fragment.presenter.pointsSetting.isPointsEnabled());
            }
            return;
        }
        fragment. presenter.setPointsEnabled(isChecked);
        if (isChecked) {
            fragment. content.layoutCreditPoints.getView().setVisibility(View.VISIBLE);
        } else {
            // performClick runs the inner switch's own listener, so the presenter also sees that
            // switch turn off before the section is hidden.
            if (fragment. content.layoutCreditPoints.switchButton.getView().isChecked()) {
                fragment. content.layoutCreditPoints.switchButton.getView().performClick();
            }
            fragment. content.layoutCreditPoints.getView().setVisibility(View.GONE);
        }
    }
}
