/*
 * Forwards every edit of the GST registration number field to the ShopInfoActivity presenter as a
 * plain string after each change.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class GstRegNoTextWatcher extends RankTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    GstRegNoTextWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        shopInfoActivity.presenter.setGstRegNo(s.toString());
    }
}
