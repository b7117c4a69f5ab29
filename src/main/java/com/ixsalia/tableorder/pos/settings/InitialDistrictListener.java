/*
 * Handles a district pick for InitialSettingsActivity: the picked name is looked up in the stored
 * city, shown on the activity, then given to mPresenter if one is set.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.ChoiceDialog;

class InitialDistrictListener implements ChoiceDialog.ChoiceListener {
    final String[] names;
    final AddressProvider.City city;
    final InitialSettingsActivity activity;

    InitialDistrictListener(InitialSettingsActivity activity, String[] names, AddressProvider.City city) {
        this.activity = activity;
        this.names = names;
        this.city = city;
    }

    @Override
    public void onChoice(int position) {
        // position indexes the same names array the dialog listed.
        String name = this.names[position];
        // A name missing from the districts map gives null, passed on unchanged.
        AddressProvider.District district = this.city.getDistricts().get(name);
        this.activity.setDistrict(district);
        if(this.activity.mPresenter!=null){
        this.activity.mPresenter.setDistrict(district);
        }
    }
}
