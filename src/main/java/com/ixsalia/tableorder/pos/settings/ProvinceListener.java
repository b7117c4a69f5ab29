/*
 * Handles a pick in the province dialog by mapping the picked position to a province of the stored
 * country, then showing it on the activity and, when one exists, giving it to the presenter.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.ChoiceDialog;

class ProvinceListener implements ChoiceDialog.ChoiceListener {
    final String[] names;
    final AddressProvider.Country country;
    final ShopInfoActivity activity;

    ProvinceListener(ShopInfoActivity activity, String[] names, AddressProvider.Country country) {
        this.activity = activity;
        this.names = names;
        this.country = country;
    }

    @Override
    public void onChoice(int position) {
        // names is the array the dialog listed, so position lines up with it.
        String name = this.names[position];
        // A name that is not a map key yields null.
        AddressProvider.Province province = this.country.getProvinces().get(name);
        this.activity.setProvince(province);
        if(this.activity.presenter!=null){
            this.activity.presenter.setProvince(province);
        }
    }
}
