/*
 * Check listener that writes each new checked state straight into PosSettings as the open-table
 * option, with no effect on any other control of the fragment.
 */
package com.ixsalia.tableorder.pos.hold;

import app.pay.settings.PosSettings;

import com.ixsalia.ui.ImageCheckBox;

class HolderOpenTableThirdCheckListener implements ImageCheckBox.OnCheckedChangeListener{
    final HolderOpenTableSettingFragment fragment;
    HolderOpenTableThirdCheckListener(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        PosSettings.getInstance().setOpenTableOptionEnabled(isChecked);
    }
};
