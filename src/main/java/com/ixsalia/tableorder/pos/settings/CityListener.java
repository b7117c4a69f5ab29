/*
 * Handles a pick in the city dialog by mapping the picked position to a city of the stored
 * province, then showing it on the activity and, when one exists, giving it to the presenter.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.ChoiceDialog;

class CityListener implements ChoiceDialog.ChoiceListener {
    final String[] names;
    final AddressProvider.Province province;
    final ShopInfoActivity activity;

    CityListener(ShopInfoActivity activity, String[] names, AddressProvider.Province province) {
        this.activity = activity;
        this.names = names;
        this.province = province;
    }

    @Override
    public void onChoice(int position) {
        // names is the array the dialog listed, so position indexes it directly.
        String name = this.names[position];
        // Lookup is by name, so a name that is not a map key yields null, which is passed on as
        // is.
        AddressProvider.City city = this.province.getCities().get(name);
        this.activity.setCity(city);
        if( this.activity.presenter!=null){
        this.activity.presenter.setCity(city);
        }
    }
}
