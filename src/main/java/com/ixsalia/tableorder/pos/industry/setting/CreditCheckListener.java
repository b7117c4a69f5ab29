package com.ixsalia.tableorder.pos.industry.setting;

import app.pay.settings.PosSettings;
import com.ixsalia.ui.ImageCheckBox;

/**
 * Keeps the "member on credit" switch of MemberSettingFragment in the POS settings.
 */
class CreditCheckListener implements ImageCheckBox.OnCheckedChangeListener {
    final MemberSettingFragment fragment;

    CreditCheckListener(MemberSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(ImageCheckBox buttonView, boolean isChecked) {
        PosSettings.getInstance().setCreditEnabled(isChecked);
    }
}
