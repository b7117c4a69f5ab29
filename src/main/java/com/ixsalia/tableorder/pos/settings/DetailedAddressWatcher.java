/*
 * Pushes the full current text of the edited field into the shop info presenter as the detailed
 * address after every change.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class DetailedAddressWatcher extends RankTextWatcher{
   final ShopInfoActivity activity;
   DetailedAddressWatcher(ShopInfoActivity activity){
       this.activity=activity;
   }
    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.setDetailedAddress(s.toString());
    }
}
