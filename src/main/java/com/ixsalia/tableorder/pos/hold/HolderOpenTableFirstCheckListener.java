/*
 * Check listener that stores the partner option in PosSettings and, when the option is turned on,
 * makes sure the fragment's partner type switch is on as well, both on screen and through
 * BPartnerTypeModel. Turning the option off leaves the switch as it is.
 */
package com.ixsalia.tableorder.pos.hold;

import app.pay.settings.PosSettings;

import com.ixsalia.models.BPartnerTypeModel;
import com.ixsalia.ui.ImageCheckBox;

class HolderOpenTableFirstCheckListener implements ImageCheckBox.OnCheckedChangeListener{
    final HolderOpenTableSettingFragment fragment;
    HolderOpenTableFirstCheckListener(HolderOpenTableSettingFragment fragment){
        this.fragment =fragment;
    }
    @Override
    public void onCheckedChanged(ImageCheckBox checkBox, boolean isChecked) {
        PosSettings.getInstance().setPartnerOptionEnabled(isChecked);
        if (isChecked && !fragment.partnerTypeSwitch.isSelected()) {
            // this option needs the partner type switch, so turn it on and persist it
            fragment.partnerTypeSwitch.setSelected(true);
            BPartnerTypeModel bPartnerTypeModel = new BPartnerTypeModel(fragment.getActivity());
            bPartnerTypeModel.setPartnerTypeEnabled(true);
            // The model is opened for this one write and closed straight after it.
            bPartnerTypeModel.close();
        }
    }
};
