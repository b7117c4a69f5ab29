/*
 * Toggles the stored auto-update setting from a switch; when the VIP setting mode is 1, editing is
 * refused with a toast and the switch is put back to the stored value.
 */
package com.ixsalia.member.setting.discount;

import android.widget.CompoundButton;

import app.pay.settings.PosSettings;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;
import com.ixsalia.vip.R;

class AutoUpdateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VipDiscountFragment fragment;

    AutoUpdateCheckedListener(VipDiscountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isSwitchOn) {
        if (RootApplication.getIxsaliaPreferenceManager().getVipSettingMode() == 1) {
            ToastUtil.showToast(fragment.getString(R.string.vip_setting_can_not_edit));
            // Resets only when the switch disagrees with the stored value, so a re-entry carrying
            // the stored value does not loop.
            if (PosSettings.getInstance().isAutoUpdate() != isSwitchOn) {
                fragment.content.layoutAutoUpdate.switchButton.getView().setChecked(PosSettings.getInstance().isAutoUpdate());
            }
        } else {
            // The fragment is told first, then the setting is stored and saved.
            fragment.onAutoUpdateChanged(isSwitchOn);
            PosSettings.getInstance().setAutoUpdate(isSwitchOn);
            fragment.presenter.saveSettings(false);
        }
    }
}
