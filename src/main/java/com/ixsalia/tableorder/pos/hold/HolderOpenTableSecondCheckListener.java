/*
 * Stores the partner prompt setting in PosSettings and, when checked, selects the fragment's
 * partner type switch on screen only; unlike the first check listener it writes nothing through
 * BPartnerTypeModel, and unchecking leaves the switch alone.
 */
package com.ixsalia.tableorder.pos.hold;

import app.pay.settings.PosSettings;

import com.ixsalia.ui.ImageCheckBox;

class HolderOpenTableSecondCheckListener  implements ImageCheckBox.OnCheckedChangeListener{
    final HolderOpenTableSettingFragment fragment;
    HolderOpenTableSecondCheckListener(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        PosSettings.getInstance().setPartnerPromptEnabled(isChecked);
        if (isChecked) {
            fragment.partnerTypeSwitch.setSelected(true);
        }
    }
};
