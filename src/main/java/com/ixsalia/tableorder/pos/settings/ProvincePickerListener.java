/*
 * Applies a province picked in the choice dialog. The selected index reads a name from
 * provinceNames, and that name looks up the province in the country's provinces. The result goes
 * first to the activity and then to the presenter.
 */
package com.ixsalia.tableorder.pos.settings;

import com.ixsalia.models.AddressProvider;
import com.ixsalia.ui.dialog.ChoiceDialog;

class ProvincePickerListener implements ChoiceDialog.ChoiceListener{
   final InitialSettingsActivity activity;
   final String[] provinceNames;
   final AddressProvider.Country country;
   ProvincePickerListener(InitialSettingsActivity activity, String[] provinceNames, AddressProvider.Country country){
       this.activity=activity;
       this.provinceNames=provinceNames;
       this.country=country;
   }
    @Override
    public void onChoice(int selectedIndex) {
        // provinceNames must list names in the dialog's item order; an index past its end throws
        // ArrayIndexOutOfBoundsException.
        String provinceName = provinceNames[selectedIndex];
        AddressProvider.Province province = country.getProvinces().get(provinceName);
        activity.setProvince(province);
        // The activity is always updated, but the presenter only when one is present.
        if(activity.mPresenter!=null){
            activity.mPresenter.setProvince(province);
        }
    }
}
