/*
 * Forwards every edit of the telephone field to the ShopInfoActivity presenter as a plain string
 * after each change.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class TelTextWatcher extends RankTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    TelTextWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        shopInfoActivity.presenter.setTel(s.toString());
    }
}
