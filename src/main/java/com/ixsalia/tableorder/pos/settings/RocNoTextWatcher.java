/*
 * Forwards every edit of the ROC number field to the ShopInfoActivity presenter as a plain string
 * after each change.
 */
package com.ixsalia.tableorder.pos.settings;

import android.text.Editable;

import com.ixsalia.ui.RankTextWatcher;

class RocNoTextWatcher extends RankTextWatcher {
    final ShopInfoActivity shopInfoActivity;

    RocNoTextWatcher(ShopInfoActivity shopInfoActivity) {
        this.shopInfoActivity = shopInfoActivity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        shopInfoActivity.presenter.setRocNo(s.toString());
    }
}
